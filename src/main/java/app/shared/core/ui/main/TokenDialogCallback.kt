package app.shared.core.ui.main

import cn.buding.gumpert.common.router.LinkNavigator
import welvonix.app.kilowatt.ui.main.MainPageDialogDelegate
import welvonix.app.kilowatt.ui.main.dialog.MainPageDialogQueue
import welvonix.app.kilowatt.widget.dialog.AppTokenDialog

/**
 * The token dialog's button opens its target and closes it; closing lets the next queued dialog
 * show.
 */
class TokenDialogCallback(private val delegate: MainPageDialogDelegate, private val dialog: AppTokenDialog) :
    AppTokenDialog.TokenDialogCallBack {
    override fun onDismiss() {
        MainPageDialogQueue.dismiss()
    }

    override fun onTargetClicked(target: String) {
        LinkNavigator.open(delegate.activity, target)
        dialog.dismiss()
    }
}
