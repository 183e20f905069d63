// Stand-in for the maker's Taobao module over the Taobao SDK (not available): a plain stand-in;
// nothing calls Taobao here.
package cn.buding.gumpert.taobao

import android.app.Application

object TbSdk {
    fun init(application: Application, appName: String, iconRes: Int, appKey: String) {}
}
