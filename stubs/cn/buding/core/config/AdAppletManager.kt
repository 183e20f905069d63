// Stand-in for the Nebulae ad SDK (not available): a plain stand-in for the ad request timeout and
// the slot ids (the ad stand-ins fill every slot with one placeholder).
package cn.buding.core.config

object AdAppletManager {
    fun setTimeout(millis: Long) {}

    fun setConfig(slots: Map<String, String>) {}
}
