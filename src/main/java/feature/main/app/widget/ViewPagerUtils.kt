/*
 * Settings shared by the app's ViewPager2 screens.
 */
package feature.main.app.widget

import android.view.View
import androidx.viewpager2.widget.ViewPager2

object ViewPagerUtils {
    /** 默认设置：预加载相邻页，去掉边缘回弹效果 */
    fun setupDefault(viewPager: ViewPager2) {
        viewPager.offscreenPageLimit = 1
        // Child 0 is ViewPager2's inner RecyclerView, which draws the edge effect.
        viewPager.getChildAt(0).overScrollMode = View.OVER_SCROLL_NEVER
    }
}
