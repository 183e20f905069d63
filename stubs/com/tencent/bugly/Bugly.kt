// Stand-in for Bugly (com.tencent.bugly:crashreport_upgrade is served, but under Robolectric its
// crash and ANR monitor kills the test process: "current process die"): keeps the app id and
// channel; no crash reporting here.
package com.tencent.bugly

import android.content.Context

object Bugly {
    var appId = ""
        private set
    var channel = ""
        private set

    @JvmStatic
    fun init(context: Context, appId: String, isDebug: Boolean) {
        this.appId = appId
    }

    @JvmStatic
    fun setAppChannel(context: Context, channel: String) {
        this.channel = channel
    }
}
