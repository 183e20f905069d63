package app.core.kit.ads.listener

import android.app.Activity
import cn.buding.gumpert.common.utils.Logger
import sdk.core.platform.ads.AdManager

/**
 * Follows the interstitial ad a web page asks for on this activity.
 */
class InterstitialCallback(private val activity: Activity) : AdManager.InterstitialListener {

    override fun onAdShow() {
        Logger.log("InterstitialAd", "show on ${activity.localClassName}")
    }

    override fun onAdClose() {
        Logger.log("InterstitialAd", "close on ${activity.localClassName}")
    }
}
