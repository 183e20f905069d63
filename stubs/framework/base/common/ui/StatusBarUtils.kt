// Stand-in for the maker's framework module (framework base ui): lets a screen draw under a
// transparent status bar.
package framework.base.common.ui

import android.app.Activity
import com.gyf.immersionbar.ImmersionBar

object StatusBarUtils {
    fun setup(activity: Activity) {
        ImmersionBar.with(activity).transparentStatusBar().init()
    }
}
