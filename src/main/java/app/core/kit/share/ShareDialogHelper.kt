/*
 * Opens a bottom-sheet fragment holding the ShareAction passed to show. Tapping a share item sets
 * that item's platform name on the action, calls share and closes the sheet, while cancel only
 * closes it.
 */
package app.core.kit.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.umeng.socialize.ShareAction
import welvonix.app.kilowatt.R

/**
 * Shows the share targets in a bottom dialog; the chosen target runs the share action.
 */
class ShareDialogHelper {

    fun show(action: ShareAction, fragmentManager: FragmentManager) {
        ShareDialog().also { it.action = action }.show(fragmentManager, "share")
    }

    class ShareDialog : BottomSheetDialogFragment() {
        /**
         * A plain field set by show, not kept in the fragment's arguments, so a fragment the
         * system recreates has null here and its share taps only dismiss.
         */
        var action: ShareAction? = null

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.dialog_share, container, false)

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            view.findViewById<View>(R.id.tv_share_wechat).setOnClickListener { share("微信好友") }
            view.findViewById<View>(R.id.tv_share_moments).setOnClickListener { share("朋友圈") }
            view.findViewById<View>(R.id.tv_share_cancel).setOnClickListener { dismiss() }
        }

        private fun share(platform: String) {
            action?.also {
                it.platform = platform
                it.share()
            }
            // Runs whether or not an action was set.
            dismiss()
        }
    }

    companion object {
        val instance = ShareDialogHelper()
    }
}
