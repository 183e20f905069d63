/*
 * Puts a pooled WebView into the given container and routes its client callbacks to the closures
 * the screen sets in attach's init block. attach must run first: loadUrl, refreshPage, callJs,
 * onPause and onResume do nothing while webView is null. The owner's ON_DESTROY calls release,
 * which detaches and destroys the view and clears webView, so any later call does nothing. pageTag
 * is made once per presenter and handed to the JS bridge, while pageId stays null until setPageId.
 */
package app.core.kit.web

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.core.BuildConfig
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import java.util.UUID
import welvonix.app.kilowatt.utils.KilowattRouter
import welvonix.app.kilowatt.web.AppWebViewPool

/**
 * Hosts one page: its WebView (from AppWebViewPool), the page's JS bridge and the callbacks the
 * screen gives in attach. pageTag tells this page's bus events from other pages'.
 */
class WebPresenter {
    /**
     * Random per instance, so two screens that show the same URL still get different tags.
     */
    private val pageTag: UUID = UUID.randomUUID()
    private var pageId: String? = null
    private var webView: WebView? = null
    private var customView: View? = null
    /**
     * Defaults are no-ops, so a callback not set in init is skipped. fileChooser is null instead,
     * so the chrome client can report that no chooser was shown.
     */
    private val callbacks = Callbacks()

    class Callbacks {
        internal var pageStarted: () -> Unit = {}
        internal var progressChanged: (Int) -> Unit = {}
        internal var pageFinished: () -> Unit = {}
        internal var pageError: () -> Unit = {}
        internal var titleChanged: (String) -> Unit = {}
        internal var urlOpen: (String, WebView) -> Unit = { _, _ -> }
        internal var fileChooser: ((ValueCallback<Array<Uri>>, WebChromeClient.FileChooserParams) -> Unit)? = null
        internal var fullScreenChanged: (Boolean) -> Unit = {}

        fun onPageStarted(block: () -> Unit) { pageStarted = block }
        fun onProgressChanged(block: (Int) -> Unit) { progressChanged = block }
        fun onPageFinished(block: () -> Unit) { pageFinished = block }
        fun onPageError(block: () -> Unit) { pageError = block }
        fun onTitleChanged(block: (String) -> Unit) { titleChanged = block }
        fun onUrlOpen(block: (String, WebView) -> Unit) { urlOpen = block }
        fun onFileChooser(block: (ValueCallback<Array<Uri>>, WebChromeClient.FileChooserParams) -> Unit) { fileChooser = block }
        fun onFullScreenChanged(block: (Boolean) -> Unit) { fullScreenChanged = block }
    }

    /** Puts the page's WebView into container; it is released when owner is destroyed. */
    fun attach(
        activity: Activity,
        owner: LifecycleOwner,
        needOriginUA: Boolean,
        container: FrameLayout,
        init: Callbacks.() -> Unit
    ) {
        // Runs before the clients are installed, so the closures are in place before any page
        // event can fire.
        callbacks.init()
        val view = AppWebViewPool.obtain(activity)
        webView = view
        // -1 is MATCH_PARENT for both width and height.
        container.addView(view, FrameLayout.LayoutParams(-1, -1))
        view.settings.javaScriptEnabled = true
        view.settings.domStorageEnabled = true
        if (!needOriginUA) {
            // Appends to the WebView's own agent with a space, giving "<default agent>
            // kilowatt/<VERSION_NAME>"; with needOriginUA the agent stays unchanged.
            view.settings.userAgentString = "${view.settings.userAgentString} kilowatt/${BuildConfig.VERSION_NAME}"
        }
        // A new bridge per attach, holding this presenter's pageTag.
        view.addJavascriptInterface(WebJsBridge(pageTag), WebJsBridge.NAME)
        view.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Web links stay in the page; other links open the screen the router knows.
                if (url.startsWith("http://") || url.startsWith("https://")) return false
                // The router only checks whether it knows the link; opening it is left to the
                // screen's urlOpen. An unknown non-web link is still swallowed, because the method
                // returns true.
                if (KilowattRouter.buildIntent(activity, url) != null) callbacks.urlOpen(url, view)
                return true
            }

            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                callbacks.pageStarted()
            }

            override fun onPageFinished(view: WebView, url: String?) {
                callbacks.pageFinished()
            }

            override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
                // No error detail is passed on; the screen only learns that loading failed.
                callbacks.pageError()
            }
        }
        view.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, progress: Int) {
                callbacks.progressChanged(progress)
            }

            override fun onReceivedTitle(view: WebView, title: String?) {
                // A null title reaches the screen as "".
                callbacks.titleChanged(title ?: "")
            }

            override fun onShowFileChooser(
                view: com.tencent.smtt.sdk.WebView,
                callback: ValueCallback<Array<Uri>>,
                params: WebChromeClient.FileChooserParams
            ): Boolean {
                // Returning false tells the WebView that no chooser was opened and the callback
                // stays unused.
                val chooser = callbacks.fileChooser ?: return false
                chooser(callback, params)
                return true
            }

            override fun onShowCustomView(view: View, callback: CustomViewCallback?) {
                // Kept so onHideCustomView removes the same view. It is added after the WebView in
                // the same container, so it draws on top of it.
                customView = view
                container.addView(view, FrameLayout.LayoutParams(-1, -1))
                callbacks.fullScreenChanged(true)
            }

            override fun onHideCustomView() {
                container.removeView(customView)
                customView = null
                callbacks.fullScreenChanged(false)
            }
        }
        // Nothing removes this observer; a second release returns at once because webView is
        // already null.
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) release()
        })
    }

    fun loadUrl(url: String) {
        webView?.loadUrl(url)
    }

    fun pageTag(): UUID = pageTag

    /** Null until the page configures itself (ConfigThePageEvent), so no bus id matches before. */
    fun pageId(): String? = pageId

    fun setPageId(pageId: String) {
        this.pageId = pageId
    }

    fun refreshPage() {
        webView?.reload()
    }

    /**
     * The same as refreshPage: both reload the current page.
     */
    fun reloadPage() = refreshPage()

    /** Steps the page one back when it has history; false when it has none. */
    fun hasHistory(): Boolean {
        val view = webView ?: return false
        if (!view.canGoBack()) return false
        // The back step happens here, so a caller that gets true must not go back again.
        view.goBack()
        return true
    }

    /** Calls the page's global JS function of this name. */
    fun callJs(function: String) {
        // Appends "()", so callJs("onShow") runs onShow(); no arguments can be passed and the
        // result is dropped.
        webView?.evaluateJavascript("$function()", null)
    }

    fun onPause() {
        webView?.onPause()
    }

    fun onResume() {
        webView?.onResume()
    }

    fun release() {
        val view = webView ?: return
        // Cleared before destroy, so every other method stops using the view.
        webView = null
        (view.parent as? ViewGroup)?.removeView(view)
        // Destroyed only after removal from its parent.
        view.destroy()
    }
}
