package welvonix.app.kilowatt.web

import android.content.Context
import android.content.MutableContextWrapper
import cn.buding.gumpert.common.base.BaseApplication
import com.tencent.smtt.sdk.WebView

/**
 * Keeps one WebView made ahead of time, so the first page does not wait for the web core.
 */
object AppWebViewPool {
    private var ready: WebView? = null
    private var readyContext: MutableContextWrapper? = null

    fun preInit() {
        if (ready != null) return
        val context = MutableContextWrapper(BaseApplication.CONTEXT)
        readyContext = context
        ready = WebView(context)
    }

    /** The WebView made ahead, moved onto this context, or a new one when there is none. */
    fun obtain(context: Context): WebView {
        val view = ready ?: return WebView(context)
        readyContext?.baseContext = context
        ready = null
        readyContext = null
        return view
    }
}
