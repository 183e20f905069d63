package app.shared.core.ui.main

import cn.buding.gumpert.common.router.LinkNavigator
import welvonix.app.kilowatt.ui.main.dialog.MainPageDialogQueue
import welvonix.app.kilowatt.widget.dialog.AppSearchDialog

/**
 * The search dialog's button opens the result's link and closes it; closing lets the next queued
 * dialog show.
 */
class SearchDialogCallback(private val dialog: AppSearchDialog) : AppSearchDialog.SearchDialogCallBack {
    override fun onDismiss() {
        MainPageDialogQueue.dismiss()
    }

    override fun onTargetClicked(target: String) {
        LinkNavigator.open(dialog.requireContext(), target)
        dialog.dismiss()
    }
}
