package welvonix.app.kilowatt

import app.core.AppInitializer
import cn.buding.gumpert.common.base.BaseApplication

/**
 * The app's Application, declared in the manifest: runs the app's start-up set-up.
 */
class KilowattApplication : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        AppInitializer.preInit(this)
        AppInitializer.init(this)
        AppInitializer.postInit(this)
    }
}
