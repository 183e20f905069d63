// Stand-in for the X5 web core's settings keys (TBS SDK); see com/tencent/smtt/sdk/X5WebCore.kt.
package com.tencent.smtt.export.external

object TbsCoreSettings {
    const val TBS_SETTINGS_USE_SPEEDY_CLASSLOADER = "use_speedy_classloader"
    const val TBS_SETTINGS_USE_DEXLOADER_SERVICE = "use_dexloader_service"
}
