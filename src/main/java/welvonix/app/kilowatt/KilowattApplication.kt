package welvonix.app.kilowatt

import cn.buding.gumpert.common.base.BaseApplication

/**
 * The app's Application, declared in the manifest.
 */
class KilowattApplication : BaseApplication()
