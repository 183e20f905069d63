// Stand-in for the Nebulae ad SDK (not available; an ad service): keeps its settings, shows no
// real ads (the ad stand-ins fill each slot with one placeholder).
package cn.buding.core.manager

import android.app.Application

object NebulaeManager {
    private var debug = false

    fun init(app: Application, id: String, key: String, secret: String, appName: String, channel: String, debug: Boolean) {
        this.debug = debug
    }

    fun isDebug(): Boolean = debug
}
