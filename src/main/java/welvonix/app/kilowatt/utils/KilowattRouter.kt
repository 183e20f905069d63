package welvonix.app.kilowatt.utils

import android.content.Context
import android.content.Intent
import cn.buding.gumpert.common.router.LinkNavigator
import welvonix.app.kilowatt.ui.main.MainActivity
import welvonix.app.kilowatt.ui.web.WebViewActivity

/**
 * The app's links for LinkNavigator: web addresses open in WebViewActivity, bd-benz://mainpage the
 * main screen; a link it does not know gives null.
 */
object KilowattRouter : LinkNavigator.Router {

    override fun buildIntent(context: Context, url: String): Intent? {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return Intent(context, WebViewActivity::class.java)
                .putExtra(WebViewActivity.EXTRA_URL, url)
                .putExtra(WebViewActivity.EXTRA_ORIGIN_URI, url)
        }
        if (url.startsWith("bd-benz://mainpage")) {
            return Intent(context, MainActivity::class.java)
        }
        return null
    }
}
