// Stand-in for the maker's framework module (foundation kit): dp/px conversions with a Context or
// a View.
package foundation.kit.common.ktx.dimension

import android.content.Context
import android.view.View

object DensityUtils {
    fun dpToPx(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    fun pxToDp(context: Context, px: Int): Float = px / context.resources.displayMetrics.density

    fun dp2px(context: Context, dp: Int): Int = dpToPx(context, dp)

    fun px2dp(context: Context, px: Int): Float = pxToDp(context, px)
}

object SizeUtils {
    fun dpToPx(view: View, dp: Int): Int = DensityUtils.dpToPx(view.context, dp)
}
