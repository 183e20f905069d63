/*
 * Each @JavascriptInterface method turns a JS call into a LiveEventBus event that carries pageTag,
 * so a screen can ignore events raised by other pages. The two JSON methods parse first and post
 * only when parsing gives a non-null object. WebPresenter makes one bridge per attach with its own
 * pageTag.
 */
package app.core.kit.web

import android.webkit.JavascriptInterface
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.LiveEvent
import common.core.util.JsonUtils
import java.util.UUID
import welvonix.app.kilowatt.kwevents.CloseWebPageEvent
import welvonix.app.kilowatt.kwevents.ConfigThePageEvent
import welvonix.app.kilowatt.kwevents.RefreshWebPageEvent
import welvonix.app.kilowatt.kwevents.ShowInterstitialAdEvent
import welvonix.app.kilowatt.kwevents.WebAddCalenderRemindEvent
import welvonix.app.kilowatt.kwevents.WebShareContentUpdateEvent
import welvonix.app.kilowatt.kwevents.WebViewBackInterceptEvent
import welvonix.app.kilowatt.model.beans.WebShareContent
import welvonix.app.kilowatt.utils.calender.CalenderEvent

/**
 * What the page's JS calls as window.kilowatt: each call posts its bus event with the page's tag.
 */
class WebJsBridge(private val pageTag: UUID) {

    @JavascriptInterface
    fun setBackIntercept(needIntercept: Boolean, goBackNow: Boolean) =
        post(WebViewBackInterceptEvent(pageTag, needIntercept, goBackNow))

    /** shareJson: {"title", "content", "url", "image_url"}. */
    @JavascriptInterface
    fun updateShare(shareJson: String, shareNow: Boolean) {
        // Posts only when JsonUtils returns an object; otherwise the call has no effect.
        JsonUtils.fromJson(shareJson, WebShareContent::class.java)?.also {
            post(WebShareContentUpdateEvent(pageTag, it, shareNow))
        }
    }

    /** remindJson: {"title", "description", "start_time", "end_time"}, times in milliseconds. */
    @JavascriptInterface
    fun addCalenderRemind(remindJson: String) {
        JsonUtils.fromJson(remindJson, CalenderEvent::class.java)?.also {
            post(WebAddCalenderRemindEvent(pageTag, it))
        }
    }

    @JavascriptInterface
    fun configPage(pageId: String) = post(ConfigThePageEvent(pageTag, pageId))

    @JavascriptInterface
    fun refreshPage(pageId: String) = post(RefreshWebPageEvent(pageTag, pageId))

    @JavascriptInterface
    fun closePage(pageId: String) = post(CloseWebPageEvent(pageTag, pageId))

    /**
     * The only event without pageTag, so every observer of it reacts, whichever page asked.
     */
    @JavascriptInterface
    fun showInterstitialAd() = post(ShowInterstitialAdEvent())

    /**
     * The reified type picks the bus channel from the argument's class, so each event class has
     * its own channel.
     */
    private inline fun <reified T : LiveEvent> post(event: T) = LiveEventBus.get(T::class.java).post(event)

    companion object {
        // Must match the name passed to addJavascriptInterface in WebPresenter.attach.
        const val NAME = "kilowatt"
    }
}
