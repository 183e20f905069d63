// Stand-in for the maker's framework module (cn.buding.gumpert common): view visibility helpers
// callable from Java.
package cn.buding.gumpert.common.ui.ext

import android.view.View

object ViewVisibility {
    @JvmStatic
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hide(view: View) {
        view.visibility = View.GONE
    }

    @JvmStatic
    fun gone(view: View) {
        view.visibility = View.GONE
    }
}
