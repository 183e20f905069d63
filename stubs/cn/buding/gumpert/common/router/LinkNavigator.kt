// Stand-in for the maker's framework module (cn.buding.gumpert common): opens a link through the
// routers the app registers (the first one that knows the link builds the Intent).
package cn.buding.gumpert.common.router

import android.app.Activity
import android.content.Context
import android.content.Intent

object LinkNavigator {

    interface Router {
        /** The Intent that opens this link, or null when the router does not know it. */
        fun buildIntent(context: Context, url: String): Intent?
    }

    private val routers = ArrayList<Router>()

    fun registerRouter(router: Router) {
        if (router !in routers) routers.add(router)
    }

    fun open(context: Context, url: String) {
        if (url.isEmpty()) return
        val intent = routers.firstNotNullOfOrNull { it.buildIntent(context, url) } ?: return
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun navigate(context: Context, url: String) = open(context, url)
}
