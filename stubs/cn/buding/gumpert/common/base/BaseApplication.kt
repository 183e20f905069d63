// Stand-in for the maker's framework module (cn.buding.gumpert common): the base Application that
// the app extends; it keeps the running instance for code that has no Context at hand.
package cn.buding.gumpert.common.base

import android.app.Application

open class BaseApplication : Application() {

    override fun onCreate() {
        instance = this
        super.onCreate()
    }

    companion object {
        lateinit var instance: BaseApplication

        val CONTEXT: Application
            get() = instance
    }
}
