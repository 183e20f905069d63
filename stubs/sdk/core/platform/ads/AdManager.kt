// Stand-in for the maker's ad platform module (sdk.core.platform.ads): no ad network here; an
// interstitial request shows one plain placeholder ad that closes on tap.
package sdk.core.platform.ads

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

object AdManager {

    interface InterstitialListener {
        fun onAdShow()
        fun onAdClose()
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
