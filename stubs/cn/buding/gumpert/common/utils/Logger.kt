// Stand-in for the maker's framework module (cn.buding.gumpert common): switchable debug logging.
package cn.buding.gumpert.common.utils

import android.util.Log

object Logger {
    private var enable = false

    fun setEnable(enable: Boolean) {
        this.enable = enable
    }

    fun log(tag: String, msg: Any?) {
        if (enable) Log.d(tag, msg.toString())
    }
}
