/*
 * Call setData before the dialog is shown. The view is an image built in code that reads the info
 * when it is created, and a tap hands the info's target to the callback.
 */
package welvonix.app.kilowatt.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import cn.buding.gumpert.common.utils.ext.image.load
import welvonix.app.kilowatt.R
import welvonix.app.kilowatt.model.beans.EventDialogInfo

/**
 * 活动弹窗：显示活动图片，点击回调活动链接
 */
class AppEventDialog : DialogFragment() {

    private var info: EventDialogInfo? = null
    private var onClick: ((String) -> Unit)? = null

    fun setData(info: EventDialogInfo, onClick: (String) -> Unit) {
        this.info = info
        this.onClick = onClick
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // This is 280dp in pixels, the smallest size of the image, so at density 2 it is 560.
        val size = (280 * resources.displayMetrics.density).toInt()
        return ImageView(requireContext()).apply {
            minimumWidth = size
            minimumHeight = size
            adjustViewBounds = true
            contentDescription = info?.title
            load(info?.img_url, R.drawable.bg_event_dialog, R.drawable.bg_event_dialog)
            // The dialog does not dismiss itself here, and with no info a tap does nothing.
            setOnClickListener { info?.let { onClick?.invoke(it.target) } }
        }
    }
}
