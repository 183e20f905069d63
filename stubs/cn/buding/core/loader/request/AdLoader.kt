// Stand-in for the Nebulae ad SDK (not available): a plain stand-in for whether ads are loaded.
package cn.buding.core.loader.request

class AdLoader {
    object Settings {
        fun setEnabled(enabled: Boolean) {}
    }
}
