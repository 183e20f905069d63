package app.shared.core.ui.home.dialog

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.core.BuildConfig
import cn.buding.gumpert.common.router.LinkNavigator
import welvonix.app.kilowatt.model.beans.UpData

/**
 * Offers an update that brings a newer version; its button opens the update link. A forced update
 * can't be dismissed. It shows only once the start-up order has reached its step (show).
 */
class UpdateDialog(private val activity: Activity) {
    private var dialog: AlertDialog? = null
    private var upData: UpData? = null
    private var stepReached = false

    fun setForceUpdate(upData: UpData) {
        this.upData = upData
        if (stepReached) show()
    }

    fun show() {
        stepReached = true
        val upData = upData ?: return
        if (upData.version_code <= BuildConfig.VERSION_CODE || dialog?.isShowing == true) return
        val forced = upData.is_force == 1
        val builder = AlertDialog.Builder(activity)
            .setTitle("发现新版本")
            .setMessage(upData.content)
            .setCancelable(!forced)
            .setPositiveButton("立即更新", null)
        if (!forced) builder.setNegativeButton("以后再说", null)
        dialog = builder.show().apply {
            // set here so the button does not close a forced update
            getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
                LinkNavigator.open(activity, upData.url)
                if (!forced) dismiss()
            }
        }
    }
}
