/*
 * A dialog fragment that gets its ad group through setData before it is shown. Its view reads the
 * group's first ad and binds the title and image; both the image and the close button dismiss it.
 * Every dismissal then reaches the listener set through setOnDismissListener.
 */
package welvonix.app.kilowatt.ui.main.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import cn.buding.gumpert.advertisment.model.bean.SatelLinkAdGroup
import cn.buding.gumpert.common.router.LinkNavigator
import cn.buding.gumpert.common.utils.ext.image.loadImage
import welvonix.app.kilowatt.R

/**
 * Shows the first ad of an event ad group; a tap on it opens its link.
 */
class AdDialog : DialogFragment() {
    private var group: SatelLinkAdGroup? = null
    private var onDismiss: (() -> Unit)? = null

    fun setData(group: SatelLinkAdGroup) {
        this.group = group
    }

    fun setOnDismissListener(listener: () -> Unit) {
        onDismiss = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_ad, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With no group, no ads or an empty ad list, nothing is bound.
        val ad = group?.ads?.firstOrNull() ?: return
        view.findViewById<TextView>(R.id.tv_title).text = ad.title
        view.findViewById<ImageView>(R.id.iv_ad).apply {
            loadImage(ad.imageUrl)
            setOnClickListener {
                // The link opens before the dismissal, while the fragment's context is still
                // attached.
                LinkNavigator.open(requireContext(), ad.target)
                dismiss()
            }
        }
        view.findViewById<View>(R.id.iv_close).setOnClickListener { dismiss() }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs after the framework's own handling, whether the dialog went away through a
        // close tap, an ad tap or any other way.
        onDismiss?.invoke()
    }
}
