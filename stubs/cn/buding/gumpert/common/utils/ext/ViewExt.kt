// Stand-in for the maker's framework module (cn.buding.gumpert common): view show/hide extensions.
package cn.buding.gumpert.common.utils.ext

import android.view.View

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}
