package client.main.feature.page.mine

import cn.buding.core.listener.NativeExpressListener
import cn.buding.core.nebulae.model.bean.NebulaeNativeAd
import welvonix.app.kilowatt.ui.mine.MineFragment

/**
 * The mine tab's native ads: the loaded ads go into the showcase after the goods shown so far.
 */
class NativeAdCallback(private val fragment: MineFragment) : NativeExpressListener {
    override fun a(providerType: String, nativeExpressAdList: List<NebulaeNativeAd>?) {
        if (nativeExpressAdList != null) fragment.mShowcaseAdapter.appendAds(nativeExpressAdList)
    }
}
