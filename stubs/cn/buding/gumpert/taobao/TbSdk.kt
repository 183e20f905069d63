// Stand-in for the maker's Taobao module over the Taobao SDK (not available): a plain stand-in
// that keeps the app's key; nothing calls Taobao here.
package cn.buding.gumpert.taobao

import android.app.Application

object TbSdk {
    var appKey = ""
        private set

    fun init(application: Application, appName: String, iconRes: Int, appKey: String) {
        this.appKey = appKey
    }
}
