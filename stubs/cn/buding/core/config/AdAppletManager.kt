// Stand-in for the Nebulae ad SDK (not available): the ad request timeout and the slot ids.
package cn.buding.core.config

object AdAppletManager {
    private var timeout = 0L
    val config = HashMap<String, String>()

    fun setTimeout(millis: Long) {
        timeout = millis
    }

    fun setConfig(slots: Map<String, String>) {
        config.putAll(slots)
    }
}
