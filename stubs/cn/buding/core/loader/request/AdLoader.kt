// Stand-in for the Nebulae ad SDK (not available): whether ads are loaded at all.
package cn.buding.core.loader.request

class AdLoader {
    object Settings {
        private var enabled = true

        fun setEnabled(enabled: Boolean) {
            this.enabled = enabled
        }
    }
}
