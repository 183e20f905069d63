// Stand-in for Bugly's upgrade module (see Bugly.kt): the screens an upgrade prompt may show on;
// no upgrade check runs here.
package com.tencent.bugly.beta

import android.app.Activity

object Beta {
    val canShowUpgradeActs = ArrayList<Class<out Activity>>()
}
