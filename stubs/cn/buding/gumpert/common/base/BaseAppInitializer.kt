// Stand-in for the maker's framework module (cn.buding.gumpert common): the start-up steps an app
// initializer overrides, and the main-process check.
package cn.buding.gumpert.common.base

import android.app.ActivityManager
import android.content.Context
import android.os.Process

abstract class BaseAppInitializer {

    open fun preInit(application: BaseApplication) {}

    open fun init(application: BaseApplication) {}

    open fun postInit(application: BaseApplication) {}

    open fun deferredInit() {}

    fun isMainProcess(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val process = manager.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }
        return process == null || process.processName == context.packageName
    }
}
