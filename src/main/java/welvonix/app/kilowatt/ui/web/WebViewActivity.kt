/*
 * Shows a web page inside an activity. The launching intent supplies the URL, title, origin URI
 * and flags for full screen and the original user agent. A presenter from WebPresenterFactory runs
 * the web view inside the container and reports page start, progress, finish, errors, title
 * changes, link opens, file requests and full-screen changes back here. Page scripts reach the
 * activity through LiveEventBus events, and each page-specific handler acts only when the event's
 * page tag or page ID matches the presenter's. Back presses go first to a script-side intercept,
 * then a double-press check, then the page history.
 */
package welvonix.app.kilowatt.ui.web

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.CalendarContract
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.umeng.socialize.ShareAction
import sdk.core.platform.ads.AdManager
import cn.buding.gumpert.common.utils.ext.hide
import cn.buding.gumpert.common.utils.ext.show
import app.core.kit.ads.listener.InterstitialCallback
import app.core.kit.share.ShareDialogHelper
import app.core.kit.share.ShareHelper
import app.core.kit.web.WebPresenterFactory
import com.gyf.immersionbar.ImmersionBar
import welvonix.app.kilowatt.R
import welvonix.app.kilowatt.kwevents.CloseWebPageEvent
import welvonix.app.kilowatt.kwevents.ConfigThePageEvent
import welvonix.app.kilowatt.kwevents.RefreshWebPageEvent
import welvonix.app.kilowatt.kwevents.ShowInterstitialAdEvent
import welvonix.app.kilowatt.kwevents.UserLoginEvent
import welvonix.app.kilowatt.kwevents.UserLogoutEvent
import welvonix.app.kilowatt.kwevents.WebAddCalenderRemindEvent
import welvonix.app.kilowatt.kwevents.WebPageOpenEvent
import welvonix.app.kilowatt.kwevents.WebShareContentUpdateEvent
import welvonix.app.kilowatt.kwevents.WebViewBackInterceptEvent
import welvonix.app.kilowatt.model.beans.WebShareContent
import welvonix.app.kilowatt.ui.BaseAppActivity
import welvonix.app.kilowatt.utils.KilowattRouter

class WebViewActivity : BaseAppActivity() {
    /**
     * One presenter per activity; every page action below goes through it.
     */
    private val presenter = WebPresenterFactory.instance.create()

    /**
     * Set only from EXTRA_URL; when that extra is absent it stays empty and nothing is loaded.
     */
    private var currentUrl: String = ""
    /**
     * Set by WebViewBackInterceptEvent. While it is true, back presses become a script call and
     * never close the activity, though the close button still does.
     */
    private var needIntercept = false
    /**
     * Starts at 0, so the first press is never treated as a double press.
     */
    private var lastBackPressTime: Long = 0
    /**
     * Stays null until share content arrives; the share icon is only shown and wired once it
     * exists.
     */
    private var shareAction: ShareAction? = null
    /**
     * Holds the web view's upload callback between openFileChooser and onFileChosen.
     */
    private var fileChooserCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Used for pages opened through KilowattRouter; any result, even a cancel, reloads this page.
     */
    private val activityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), this::onStartActivityResult)

    /**
     * GetContent takes a MIME type string and returns one Uri, or null on cancel.
     */
    private var fileChooserLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetContent(), this::onFileChosen)

    override fun getLayoutId(): Int {
        return R.layout.activity_webview
    }

    override fun getPageName(): String {
        return "Web页"
    }

    override fun bindData() {
        intent.getStringExtra(EXTRA_URL)?.also {
            currentUrl = it
            presenter.loadUrl(currentUrl)
        }

        // Broadcasts the origin URI to other observers.
        intent.getStringExtra(EXTRA_ORIGIN_URI)?.also {
            LiveEventBus.get(WebPageOpenEvent::class.java)
                .post(WebPageOpenEvent(it))
        }

        intent.getStringExtra(EXTRA_TITLE)?.also {
            findViewById<TextView>(R.id.tv_title).text = it
        }

        // Observing with this activity as owner ties every subscription below to its lifecycle.
        LiveEventBus.get(UserLoginEvent::class.java).observe(this, this::handleUserLogin)
        LiveEventBus.get(UserLogoutEvent::class.java).observe(this, this::handleUserLogout)
        LiveEventBus.get(ShowInterstitialAdEvent::class.java).observe(this, this::onShowInterstitialAd)
        LiveEventBus.get(WebViewBackInterceptEvent::class.java).observe(this, this::onWebViewBackIntercept)
        LiveEventBus.get(WebShareContentUpdateEvent::class.java).observe(this, this::onWebShareContentUpdate)
        LiveEventBus.get(RefreshWebPageEvent::class.java).observe(this, this::onRefreshWebPage)
        LiveEventBus.get(ConfigThePageEvent::class.java).observe(this, this::onConfigThePage)
        LiveEventBus.get(CloseWebPageEvent::class.java).observe(this, this::onCloseWebPage)
        LiveEventBus.get(WebAddCalenderRemindEvent::class.java).observe(this, this::onAddCalenderRemind)
    }

    /**
     * Not filtered by page tag, so every open web activity that receives this event shows an ad.
     */
    private fun onShowInterstitialAd(event: ShowInterstitialAdEvent) {
        AdManager.showInterstitial(this, InterstitialCallback(this))
    }

    private fun onWebViewBackIntercept(event: WebViewBackInterceptEvent) {
        // If goBackNow is set, the back logic runs with the new flag, so true leads to the script
        // call and false to normal back handling.
        if (event.pageTag == presenter.pageTag()) {
            needIntercept = event.needIntercept
            if (event.goBackNow) onBackPressed()
        }
    }

    private fun onWebShareContentUpdate(event: WebShareContentUpdateEvent) {
        if (event.pageTag == presenter.pageTag()) updateShare(
            event.webShareContent,
            event.shareNow
        )
    }

    /**
     * A later event replaces the earlier share action; with shareNow the dialog opens at once
     * without a tap.
     */
    private fun updateShare(content: WebShareContent, shareNow: Boolean) {
        findViewById<ImageView>(R.id.iv_share).show()
        shareAction = ShareHelper.instance.create(this, content)
        findViewById<ImageView>(R.id.iv_share).setOnClickListener(this::onShareClicked)
        if (shareNow) shareAction?.also {
            ShareDialogHelper.instance.show(it, supportFragmentManager)
        }
    }

    private fun onShareClicked(v: View) {
        shareAction?.also { ShareDialogHelper.instance.show(it, supportFragmentManager) }
    }

    private fun onRefreshWebPage(event: RefreshWebPageEvent) {
        // Matched by page ID rather than tag; the ID is assigned through ConfigThePageEvent.
        if (presenter.pageId() == event.pageID) {
            presenter.refreshPage()
        }
    }

    private fun onConfigThePage(event: ConfigThePageEvent) {
        // Binds an ID to this page's tag so later refresh and close events sent by ID can reach
        // it.
        if (event.pageTag == presenter.pageTag()) {
            presenter.setPageId(event.pageID)
        }
    }

    private fun onCloseWebPage(event: CloseWebPageEvent) {
        if (presenter.pageId() == event.pageID) {
            finish()
        }
    }

    // Opens the system calendar's insert screen filled with this page's reminder.
    private fun onAddCalenderRemind(event: WebAddCalenderRemindEvent) {
        if (event.pageTag != presenter.pageTag()) return
        val remind = event.calenderEvent
        // The user confirms the event in the calendar app; nothing is written to the calendar from
        // here. Start and end times go unchanged into the begin and end extras, which take epoch
        // milliseconds.
        startActivity(Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.Events.TITLE, remind.title)
            .putExtra(CalendarContract.Events.DESCRIPTION, remind.description)
            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, remind.start_time)
            .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, remind.end_time))
    }

    override fun initView() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this::onCloseClicked)
        // Defaults to showing the title bar when the extra is absent.
        setFullScreenMode(intent.getBooleanExtra(EXTRA_NEED_FULL_SCREEN, false))
        initWebView()
    }

    private fun initWebView() {
        val needOriginUA = intent.getBooleanExtra(EXTRA_NEED_ORIGIN_UA, false)
        val container = findViewById<FrameLayout>(R.id.webview_container)
        presenter.attach(this, this, needOriginUA, container) {
            onPageStarted {
                // A new load clears any error view left by the previous attempt.
                findViewById<ProgressBar>(R.id.progress_bar).show()
                findViewById<View>(R.id.error_container).hide()
            }
            onProgressChanged {
                findViewById<ProgressBar>(R.id.progress_bar).progress = it
            }
            onPageFinished {
                findViewById<ProgressBar>(R.id.progress_bar).hide()
            }
            // On error the progress bar is hidden and the error container shown in its place.
            onPageError {
                findViewById<ProgressBar>(R.id.progress_bar).hide()
                findViewById<View>(R.id.error_container).show()
            }
            onTitleChanged {
                findViewById<TextView>(R.id.tv_title).text = it
            }
            // Links the page opens go through the router and start for result, so returning
            // triggers onStartActivityResult and a reload.
            onUrlOpen { url, _ ->
                val intent = KilowattRouter.buildIntent(this@WebViewActivity, url)
                activityLauncher.launch(intent)
            }
            onFileChooser { callback, params -> handleFileChooser(callback, params) }
            // Page-driven full-screen changes use the same switch as the intent flag.
            onFullScreenChanged { setFullScreenState(it) }
        }

        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this::onBackClicked)
    }

    private fun onFileChosen(uri: Uri?) {
        // On cancel the callback still gets an empty array, so the page receives an answer either
        // way.
        if (uri != null) {
            fileChooserCallback?.onReceiveValue(arrayOf(uri))
        } else {
            fileChooserCallback?.onReceiveValue(arrayOf())
        }
    }

    private fun setFullScreenState(fullScreen: Boolean) {
        setFullScreenMode(fullScreen)
    }

    /**
     * The result is ignored; any return, including a null result, reloads.
     */
    private fun onStartActivityResult(result: ActivityResult?) {
        presenter.reloadPage()
    }

    // When the page asked to handle back itself, forward the press to it.
    private fun handleBackIntercept(): Boolean {
        if (needIntercept) {
            // The page's own back handler is called by name through the presenter.
            presenter.callJs("clickBackEvent")
            return true
        }
        return false
    }

    override fun onBackPressed() {
        if (handleBackIntercept()) return

        // A second press within 500 ms leaves the page right away.
        val currentTime = System.currentTimeMillis()
        // Example: presses at t and t+300 ms leave on the second; a press at t+600 ms counts as a
        // new first press. This exit does not set RESULT_OK.
        if (currentTime - lastBackPressTime < 500) {
            super.onBackPressed()
            return
        }
        lastBackPressTime = currentTime
        // With history the press steps the page back (hasHistory does) and reveals the close
        // button; the activity stays open.
        if (presenter.hasHistory()) {
            findViewById<ImageView>(R.id.iv_close).show()
        } else {
            // Without history the activity closes with RESULT_OK.
            setResult(Activity.RESULT_OK)
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // The presenter is released before the activity is torn down.
        presenter.release()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    /**
     * setFullScreenMode resets and reapplies the bar styling itself on every change.
     */
    override fun needImmersionBar(): Boolean {
        return false
    }

    private fun handleFileChooser(
        callback: ValueCallback<Array<Uri>>,
        params: WebChromeClient.FileChooserParams
    ) {
        openFileChooser(callback, params)
    }

    /**
     * Login and logout are not filtered by tag; every open web activity refreshes.
     */
    private fun handleUserLogin(event: UserLoginEvent) {
        presenter.refreshPage()
    }

    private fun handleUserLogout(event: UserLogoutEvent) {
        presenter.refreshPage()
    }

    /**
     * Closes at once, skipping the intercept, the double-press check and the history step.
     */
    private fun onCloseClicked(v: View) {
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    private fun onBackClicked(v: View) {
        onBackPressed()
    }

    private fun openFileChooser(
        uploadFileCallback: ValueCallback<Array<Uri>>,
        fileChooseParams: WebChromeClient.FileChooserParams
    ) {
        fileChooserCallback = uploadFileCallback
        var type = "*/*"
        val acceptTypes = fileChooseParams.acceptTypes
        if (!acceptTypes.isNullOrEmpty()) {
            type = acceptTypes[0] ?: "*/*"
        }
        if (type.isEmpty()) {
            type = "*/*"
        }
        fileChooserLauncher.launch(type)
    }

    private fun setFullScreenMode(fullScreen: Boolean) {
        // The bars are reset before either mode so settings from the previous mode do not carry
        // over.
        if (fullScreen) {
            findViewById<View>(R.id.title_container).hide()
            ImmersionBar.with(this).reset()
            ImmersionBar.with(this).fullScreen(true).init()
        } else {
            findViewById<View>(R.id.title_container).show()
            ImmersionBar.with(this).reset()
            initImmersionBar()
        }
    }

    companion object {

        /**
         * Intent extra keys callers use to configure this activity.
         */
        const val EXTRA_URL = "EXTRA_URL"
        const val EXTRA_TITLE = "EXTRA_TITLE"
        const val EXTRA_ORIGIN_URI = "EXTRA_ORIGIN_URI"
        const val EXTRA_NEED_ORIGIN_UA = "EXTRA_NEED_ORIGIN_UA"
        const val EXTRA_NEED_FULL_SCREEN = "EXTRA_NEED_FULL_SCREEN"
    }
}
