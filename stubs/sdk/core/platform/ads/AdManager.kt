// Stand-in for the maker's ad manager (sdk.core.platform.ads): no ad network here. A banner request
// shows one plain placeholder ad view in the container and reports it shown (bannerAds: the mine
// tab's banner slot, emptied by destroy); an interstitial request shows one plain placeholder ad
// that closes on tap; a splash ad shows one placeholder for a second, then calls back.
package sdk.core.platform.ads

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import cn.buding.core.listener.BannerListener

object AdManager {

    interface InterstitialListener {
        fun onAdShow()
        fun onAdClose()
    }

    object bannerAds {
        private var shown: ViewGroup? = null

        fun showBanner(activity: Activity, container: ViewGroup, listener: BannerListener) {
            shown = container
            showBanner(activity, container, "mine_banner", listener)
        }

        fun destroy() {
            shown?.removeAllViews()
            shown = null
        }
    }

    fun showBanner(activity: Activity, container: ViewGroup, positionId: String, listener: BannerListener) {
        container.removeAllViews()
        container.addView(NativeAdHelper.placeholder(activity))
        listener.a(positionId, NativeAdHelper.PROVIDER)
    }

    fun showSplash(activity: Activity, container: ViewGroup, positionId: String, onFinish: () -> Unit) {
        container.removeAllViews()
        container.addView(NativeAdHelper.placeholder(activity).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        })
        container.postDelayed(onFinish, 1000)
    }

    fun showInterstitial(activity: Activity, listener: InterstitialListener) {
        val size = (280 * activity.resources.displayMetrics.density).toInt()
        val dialog = Dialog(activity)
        val ad = TextView(activity).apply {
            text = "广告\n点击关闭"
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.DKGRAY)
            setOnClickListener { dialog.dismiss() }
        }
        dialog.setContentView(ad, ViewGroup.LayoutParams(size, size))
        dialog.setOnDismissListener { listener.onAdClose() }
        dialog.show()
        listener.onAdShow()
    }
}
