// Stand-in for the maker's Umeng module: a plain stand-in (the Umeng SDKs are stand-ins here, see
// README), so no offline push message ever reaches the handler it is given.
package cn.buding.gumpert.umeng

import android.app.Application

object UmengHelper {
    fun init(
        application: Application,
        appKey: String,
        channel: String,
        pushSecret: String,
        weixinKey: String,
        weixinSecret: String,
        fileProvider: String,
        onOfflineMessage: (String) -> Unit
    ) {}
}
