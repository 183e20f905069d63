// Stand-in for the maker's ad manager (sdk.core.platform.ads): a banner request shows one plain
// placeholder ad view in the container and reports it shown.
package sdk.core.platform.ads

import android.app.Activity
import android.view.ViewGroup
import cn.buding.core.listener.BannerListener

object AdManager {
    fun showBanner(activity: Activity, container: ViewGroup, positionId: String, listener: BannerListener) {
        container.removeAllViews()
        container.addView(NativeAdHelper.placeholder(activity))
        listener.a(positionId, NativeAdHelper.PROVIDER)
    }
}
