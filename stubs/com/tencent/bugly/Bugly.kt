// Stand-in for Bugly (com.tencent.bugly:crashreport_upgrade is served, but under Robolectric its
// crash and ANR monitor kills the test process: "current process die"): a plain stand-in; no crash
// reporting here.
package com.tencent.bugly

import android.content.Context

object Bugly {
    @JvmStatic
    fun init(context: Context, appId: String, isDebug: Boolean) {}

    @JvmStatic
    fun setAppChannel(context: Context, channel: String) {}
}
