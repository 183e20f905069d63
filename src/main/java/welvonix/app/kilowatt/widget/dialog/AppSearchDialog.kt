/*
 * setData must come before the view is made, since onViewCreated reads the result and callback
 * from fields. The picture and title come from the result's goods_info, which may be absent. The
 * callback hears both the button tap, which passes the result's link, and every dismissal.
 */
package welvonix.app.kilowatt.widget.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import cn.buding.gumpert.common.utils.ext.image.loadImage
import welvonix.app.kilowatt.R
import welvonix.app.kilowatt.model.beans.KeyWordSearchResult

/**
 * The good found for what the user copied: its picture and title, and a button that opens the
 * search result's link.
 */
class AppSearchDialog : DialogFragment() {
    private var result: KeyWordSearchResult? = null
    private var callBack: SearchDialogCallBack? = null

    fun setData(result: KeyWordSearchResult, callBack: SearchDialogCallBack) {
        this.result = result
        this.callBack = callBack
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_search, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without a result, the views stay unbound.
        val result = result ?: return
        view.findViewById<ImageView>(R.id.iv_image).loadImage(result.goods_info?.pic_url)
        view.findViewById<TextView>(R.id.tv_title).text = result.goods_info?.title
        // The dialog stays open after this tap; only the close button or another dismissal ends
        // it.
        view.findViewById<TextView>(R.id.tv_button).setOnClickListener { callBack?.onTargetClicked(result.link) }
        view.findViewById<View>(R.id.iv_close).setOnClickListener { dismiss() }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This is called after the framework's handling, however the dialog was dismissed.
        callBack?.onDismiss()
    }

    interface SearchDialogCallBack {
        fun onDismiss()
        fun onTargetClicked(target: String)
    }
}
