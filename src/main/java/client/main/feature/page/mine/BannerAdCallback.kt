package client.main.feature.page.mine

import android.widget.FrameLayout
import cn.buding.core.listener.BannerListener
import cn.buding.gumpert.common.ui.ext.ViewVisibility
import welvonix.app.kilowatt.R
import welvonix.app.kilowatt.ui.mine.MineFragment

/**
 * The mine tab's banner ad: a failed ad hides fl_banner, as on the home tab.
 */
class BannerAdCallback(private val fragment: MineFragment) : BannerListener {
    override fun d(adspotId: String?) {
        ViewVisibility.gone(fragment.requireView().findViewById<FrameLayout>(R.id.fl_banner))
    }

    override fun j(providerType: String) {
        val banner = fragment.requireView().findViewById<FrameLayout>(R.id.fl_banner)
        banner.removeAllViews()
        ViewVisibility.gone(banner)
    }
}
