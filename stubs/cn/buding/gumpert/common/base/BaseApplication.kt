// Stand-in for the maker's framework module (cn.buding.gumpert common): the base Application that
// the app extends; it keeps the running instance for code that has no Context at hand, and posts
// AppForegroundEvent when the app's activities come back from the background.
package cn.buding.gumpert.common.base

import android.app.Activity
import android.app.Application
import android.os.Bundle
import cn.buding.gumpert.common.event.AppForegroundEvent
import com.jeremyliao.liveeventbus.LiveEventBus

open class BaseApplication : Application(), Application.ActivityLifecycleCallbacks {
    private var startedActivities = 0
    private var backgroundSince = 0L

    override fun onCreate() {
        instance = this
        super.onCreate()
        registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityStarted(activity: Activity) {
        if (startedActivities++ == 0 && backgroundSince > 0) {
            LiveEventBus.get(AppForegroundEvent::class.java).post(AppForegroundEvent(System.currentTimeMillis() - backgroundSince))
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (--startedActivities == 0) backgroundSince = System.currentTimeMillis()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        lateinit var instance: BaseApplication

        val CONTEXT: Application
            get() = instance
    }
}
