// Stand-in for the maker's native ad helper (sdk.core.platform.ads): a request (for a position, or
// loadAds for the mine tab's list) hands one placeholder ad to the listener's list callback;
// binding shows a plain placeholder ad view.
package sdk.core.platform.ads

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.buding.core.listener.NativeExpressListener
import cn.buding.core.nebulae.model.bean.NebulaeNativeAd

class NativeAdHelper(private val activity: Activity) {

    fun loadAd(positionId: String, listener: NativeExpressListener) {
        listener.a(PROVIDER, listOf(NebulaeNativeAd("$positionId#${++served}")))
    }

    fun loadAds(listener: NativeExpressListener) {
        loadAd("mine_list", listener)
    }

    companion object {
        const val PROVIDER = "placeholder"
        private var served = 0

        fun bindAd(ad: NebulaeNativeAd, container: ViewGroup) {
            container.removeAllViews()
            container.addView(placeholder(container.context))
        }

        fun bindUnifiedADData(ad: NebulaeNativeAd, container: ViewGroup) {
            bindAd(ad, container)
        }

        internal fun placeholder(context: Context): View = TextView(context).apply {
            text = "广告"
            gravity = Gravity.CENTER
            setTextColor(Color.DKGRAY)
            setBackgroundColor(Color.LTGRAY)
            minHeight = (60 * resources.displayMetrics.density).toInt()
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
