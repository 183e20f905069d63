// Stand-in for the maker's dialog module: runs a dialog callback once its activity is resumed.
package framework.base.feature.dialog

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

object DialogHelper {

    fun interface Callback {
        fun show()
    }

    fun show(activity: AppCompatActivity, callback: Callback) {
        activity.lifecycleScope.launchWhenResumed { callback.show() }
    }
}
