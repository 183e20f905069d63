// Stand-in for the X5 web core (TBS SDK, com.tencent.smtt.sdk): the served SDK's WebView, with no
// X5 core on the device, starts a core download and reports to the vendor's servers from a
// background thread, also under Robolectric. Here the system WebView is the web core.
package com.tencent.smtt.sdk

import android.content.Context
import android.net.Uri

typealias ValueCallback<T> = android.webkit.ValueCallback<T>

class WebView(context: Context) : android.webkit.WebView(context)

open class WebChromeClient : android.webkit.WebChromeClient() {

    abstract class FileChooserParams {
        abstract val acceptTypes: Array<String?>?
    }

    open fun onShowFileChooser(view: WebView, callback: ValueCallback<Array<Uri>>, params: FileChooserParams): Boolean =
        false

    override fun onShowFileChooser(
        view: android.webkit.WebView,
        callback: ValueCallback<Array<Uri>>,
        params: android.webkit.WebChromeClient.FileChooserParams
    ): Boolean = onShowFileChooser(view as WebView, callback, object : FileChooserParams() {
        override val acceptTypes: Array<String?>? = params.acceptTypes
    })
}

object QbSdk {

    interface PreInitCallback {
        fun onCoreInitFinished()

        fun onViewInitFinished(isX5Core: Boolean)
    }

    /** The system WebView takes no core settings. */
    @JvmStatic
    fun initTbsSettings(settings: Map<String, Any>) {}

    /** Both steps finish at once; the view is the system one, so isX5Core is false. */
    @JvmStatic
    fun initX5Environment(context: Context, callback: PreInitCallback?) {
        callback?.onCoreInitFinished()
        callback?.onViewInitFinished(false)
    }
}
