/*
 * Tests WebViewActivity, opened through LinkNavigator with KilowattRouter registered, as the app
 * opens a web link. The page's WebView is the first child of webview_container. The tests reach
 * its Robolectric shadow for loaded URLs, history and evaluated JavaScript, and the WebJsBridge
 * registered on it under WebJsBridge.NAME. Bridge calls and LiveEventBus posts take effect through
 * the main looper, so the tests idle it before checking. Covered: routing, back handling, page
 * events matched to this page, calendar reminders and the file chooser's answer on cancel.
 */
package welvonix.app.kilowatt.ui.web

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.CalendarContract
import android.view.View
import android.widget.FrameLayout
import app.core.kit.web.WebJsBridge
import cn.buding.gumpert.common.router.LinkNavigator
import com.google.gson.JsonSyntaxException
import com.jeremyliao.liveeventbus.LiveEventBus
import android.webkit.WebChromeClient
import com.tencent.smtt.sdk.WebView
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import welvonix.app.kilowatt.R
import welvonix.app.kilowatt.kwevents.CloseWebPageEvent
import welvonix.app.kilowatt.kwevents.ConfigThePageEvent
import welvonix.app.kilowatt.kwevents.WebAddCalenderRemindEvent
import welvonix.app.kilowatt.utils.calender.CalenderEvent
import welvonix.app.kilowatt.utils.KilowattRouter

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    private val url = "https://kilowatt.test/page"

    /**
     * Opens the page the way the app does: LinkNavigator with the router registered. Created and
     * started only: resuming reports to Umeng analytics, whose served jar fails JVM verification.
     */
    private fun open(): WebViewActivity {
        val app = RuntimeEnvironment.getApplication()
        LinkNavigator.registerRouter(KilowattRouter)
        LinkNavigator.open(app, url)
        // The router's start is taken from the app's queue of started activities and used to build
        // the screen.
        val intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(WebViewActivity::class.java, intent).create().start().get()
    }

    /**
     * The cast fails if the container's first child is not the WebView.
     */
    private fun WebViewActivity.web() = findViewById<FrameLayout>(R.id.webview_container).getChildAt(0) as WebView
    private fun WebViewActivity.page() = shadowOf(web())
    private fun WebViewActivity.bridge() = page().getJavascriptInterface(WebJsBridge.NAME) as WebJsBridge
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun routerOpensWebLinksInThePageAndNothingForUnknownLinks() {
        val activity = open()
        // The routed URL is loaded as it was given.
        assertEquals(url, activity.page().lastLoadedUrl)
        val app = RuntimeEnvironment.getApplication()
        LinkNavigator.open(app, "unknown://page")
        // A link the router does not handle starts no activity.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun backGoesToThePageInterceptThenHistoryThenCloses() {
        val activity = open()
        // With the intercept on, back is handed to the page by evaluating clickBackEvent() instead
        // of leaving.
        activity.bridge().setBackIntercept(true, false)
        idle()
        activity.onBackPressed()
        assertEquals("clickBackEvent()", activity.page().lastEvaluatedJavascript)
        assertFalse(activity.isFinishing)

        activity.bridge().setBackIntercept(false, false)
        idle()
        // Two history entries, so the next back goes back in history and shows the close button
        // instead of closing.
        activity.page().pushEntryToHistory("$url/1")
        activity.page().pushEntryToHistory("$url/2")
        activity.onBackPressed()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.iv_close).visibility)
        assertFalse(activity.isFinishing)
        // a second press within 500 ms closes even with history
        activity.onBackPressed()
        assertTrue(activity.isFinishing)

        val noHistory = open()
        noHistory.onBackPressed()
        assertTrue(noHistory.isFinishing)
        // With no history, the first back closes the page with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(noHistory).resultCode)
    }

    @Test
    fun pageEventsMatchThisPageTagAndPageId() {
        val activity = open()
        val pageId = UUID.randomUUID().toString()
        // Posted before configPage has given this page pageId, these events leave the page open.
        LiveEventBus.get(ConfigThePageEvent::class.java).post(ConfigThePageEvent(UUID.randomUUID(), pageId))
        LiveEventBus.get(CloseWebPageEvent::class.java).post(CloseWebPageEvent(UUID.randomUUID(), pageId))
        idle()
        assertFalse(activity.isFinishing)

        // Sets the share data; the share icon shows once the page is configured.
        activity.bridge().updateShare("""{"title":"t","url":"$url"}""", false)
        activity.bridge().configPage(pageId)
        idle()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.iv_share).visibility)
        // After configPage, a close event with the same page id closes the page, even though its
        // UUID is a new random one.
        LiveEventBus.get(CloseWebPageEvent::class.java).post(CloseWebPageEvent(UUID.randomUUID(), pageId))
        idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun thisPagesCalendarRemindersOpenTheCalendarInsertScreen() {
        val activity = open()
        // Each reminder is checked with its own title and start, and its end is one hour later,
        // start + 3_600_000 ms.
        listOf("开抢提醒" to 1_766_000_000_000L, "返现到账提醒" to 1_767_000_000_000L).forEach { (title, begin) ->
            activity.bridge().addCalenderRemind("""{"title":"$title","description":"$title 详情","start_time":$begin,"end_time":${begin + 3_600_000}}""")
            // The calendar intent is started only after the main looper runs.
            idle()
            val insert = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_INSERT, insert.action)
            assertEquals(CalendarContract.Events.CONTENT_URI, insert.data)
            assertEquals(title, insert.getStringExtra(CalendarContract.Events.TITLE))
            assertEquals("$title 详情", insert.getStringExtra(CalendarContract.Events.DESCRIPTION))
            assertEquals(begin, insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0))
            assertEquals(begin + 3_600_000, insert.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0))
        }
        // another page's reminder, and JSON that does not parse
        LiveEventBus.get(WebAddCalenderRemindEvent::class.java).post(WebAddCalenderRemindEvent(UUID.randomUUID(), CalenderEvent("x")))
        // JSON that does not parse throws from the bridge call itself.
        assertThrows(JsonSyntaxException::class.java) { activity.bridge().addCalenderRemind("not json") }
        idle()
        // Neither the other page's reminder nor the bad JSON starts an activity.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun cancelledFileChooserAnswersAnEmptyArray() {
        val activity = open()
        var answer: Array<Uri>? = null
        // Minimal chooser parameters that ask for images only.
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent(): Intent? = null
        }
        // The callback keeps what the page would be given.
        activity.web().webChromeClient!!.onShowFileChooser(activity.web(), { answer = it }, params)
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals("image/*", pick.intent.type)
        // Cancelling the picker answers with an empty array, not null.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null)
        assertEquals(0, answer!!.size)
    }
}
