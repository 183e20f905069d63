// Stand-in for the maker's framework module (cn.buding.gumpert common): short toasts.
package cn.buding.gumpert.common.ui.ext

import android.content.Context
import android.widget.Toast

object ToastHelper {
    fun show(context: Context, msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }
}
