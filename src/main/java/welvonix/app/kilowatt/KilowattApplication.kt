package welvonix.app.kilowatt

import app.core.AppInitializer
import cn.buding.gumpert.common.base.BaseApplication
import com.blankj.utilcode.util.Utils

/**
 * The app's Application, declared in the manifest: runs the app's start-up set-up.
 */
class KilowattApplication : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        // utilcode's own manifest provider does this on a phone; this build merges no library manifests.
        Utils.init(this)
        AppInitializer.preInit(this)
        AppInitializer.init(this)
        AppInitializer.postInit(this)
    }
}
