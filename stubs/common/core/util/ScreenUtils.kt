// Stand-in for the maker's framework module (common core): screen figures of a Context.
package common.core.util

import android.content.Context

object ScreenUtils {
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun screenWidth(context: Context): Int = getScreenWidth(context)

    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    fun getDpi(context: Context): Int = context.resources.displayMetrics.densityDpi

    fun getDensity(context: Context): Float = context.resources.displayMetrics.density
}
