// Stand-in for the maker's Umeng module: keeps the keys the app hands it (the Umeng SDKs are
// stand-ins here, see README) and the handler for offline push messages, which gets the message's
// link when one arrives.
package cn.buding.gumpert.umeng

import android.app.Application

object UmengHelper {
    var weixinKey = ""
        private set
    var onOfflineMessage: ((String) -> Unit)? = null
        private set

    fun init(
        application: Application,
        appKey: String,
        channel: String,
        pushSecret: String,
        weixinKey: String,
        weixinSecret: String,
        fileProvider: String,
        onOfflineMessage: (String) -> Unit
    ) {
        this.weixinKey = weixinKey
        this.onOfflineMessage = onOfflineMessage
    }
}
