/*
 * Shows a token popup as a full-screen, dimmed modal whose layout depends on TokenInfo.popup_type.
 * Callers must call setData before the view is created, because onViewCreated reads mTokenInfo
 * only once. Both fields are plain properties, not arguments or saved state. Type 1 fills the
 * mixed layout: banner, header, text, price, button and tips. Type 2 shows a single tappable
 * image. Any other type leaves the inflated layout untouched. Content taps pass TokenInfo.target
 * to the callback without closing the dialog, while the close icon only dismisses.
 */
package welvonix.app.kilowatt.widget.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import cn.buding.gumpert.advertisment.widget.CoordinateImageView
import cn.buding.gumpert.common.utils.StringUtils

import cn.buding.gumpert.common.utils.ext.hide
import cn.buding.gumpert.common.utils.ext.show
import cn.buding.gumpert.common.utils.ext.image.loadImage

import welvonix.app.kilowatt.R
import welvonix.app.kilowatt.model.beans.TokenInfo
import welvonix.app.kilowatt.utils.ClipBoardUtil
import welvonix.app.kilowatt.widget.RoundCoordinateImageView

class AppTokenDialog: DialogFragment() {

    var mCallBack: TokenDialogCallBack? = null
    var mTokenInfo: TokenInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The translucent, title-less theme leaves the look entirely to dialog_token.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        val params = dialog.window?.attributes
        // Dims the screen behind the dialog to 80%. Outside taps do not close it, but the back key
        // still can, because cancelable is left at its default.
        params?.dimAmount = 0.8f
        dialog.window?.setAttributes(params)
        dialog.setCanceledOnTouchOutside(false)

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_token, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        // Strike-through is set before any data arrives, so whatever old price is filled in later
        // shows crossed out.
        requireView().findViewById<TextView>(R.id.tv_old_price).paint.flags=Paint.STRIKE_THRU_TEXT_FLAG

        // A null token leaves the layout exactly as inflated.
        mTokenInfo?.let {
            when(it.popup_type){
                //pop_type 1：图片 + 图片/文字 + 补充文案（纯文字）+ 通用按钮文案
                1 -> fillMixType(it)
                //pop_type 2：单纯图片
                2 -> fillSingleImageType(it)
            }
        }
    }

    /**
     * Hides the mixed container and shows only the banner image. Tapping it forwards the target,
     * and the callback decides whether to dismiss.
     */
    private fun fillSingleImageType(info: TokenInfo) {
        requireView().findViewById<LinearLayout>(R.id.mix_content).hide()
        requireView().findViewById<CoordinateImageView>(R.id.iv_single_image).show()
        loadImage(requireView().findViewById<CoordinateImageView>(R.id.iv_single_image), info.banner)
        requireView().findViewById<CoordinateImageView>(R.id.iv_single_image).setOnClickListener {
            mCallBack?.onTargetClicked(info.target)
        }
    }

    /**
     * Each section is shown or hidden explicitly from the data, so its visibility in the layout
     * file does not matter here.
     */
    private fun fillMixType(info: TokenInfo) {
        if (StringUtils.isNotEmpty(info.banner)){
            requireView().findViewById<RoundCoordinateImageView>(R.id.iv_image).show()
            loadImage(requireView().findViewById<RoundCoordinateImageView>(R.id.iv_image), info.banner)
        }else{
            requireView().findViewById<RoundCoordinateImageView>(R.id.iv_image).hide()
        }
        //个性化独特start
        if (info.mid_info != null) {
            // When mid_info exists, the header row is shown. The head image is shown only if img
            // is non-null, and a null txt or desc becomes an empty string.
            requireView().findViewById<LinearLayout>(R.id.ll_head_container).show()
            info.mid_info?.let {
                it.img?.let { img ->
                    requireView().findViewById<RoundCoordinateImageView>(R.id.iv_head_image).show()
                    loadImage(
                        requireView().findViewById<RoundCoordinateImageView>(R.id.iv_head_image),
                        img
                    )
                }
            }
            requireView().findViewById<TextView>(R.id.tv_name).text = info.mid_info?.txt ?: ""
            requireView().findViewById<TextView>(R.id.tv_user_intent).text = info.mid_info?.desc ?: ""
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_head_container).hide()
        }
        //个性化独特end
        //主要内容start
        if (StringUtils.isNotEmpty(info.txt)) {
            requireView().findViewById<TextView>(R.id.tv_content).show()
            requireView().findViewById<TextView>(R.id.tv_content).text = info.txt
        } else {
            requireView().findViewById<TextView>(R.id.tv_content).hide()
        }
        //主要内容end
        //价格 && 按钮 && 提示信息
        if (info.price > 0 || info.del_price > 0) {
            requireView().findViewById<LinearLayout>(R.id.price_container).show()
            if (info.price > 0)
                requireView().findViewById<TextView>(R.id.tv_new_price).text =
                    StringUtils.format("¥" + info.price)
            if (info.del_price > 0)
                requireView().findViewById<TextView>(R.id.tv_old_price).text = "¥" + info.del_price
        } else {
            requireView().findViewById<LinearLayout>(R.id.price_container).hide()
        }
        // Button text and tips are set every time, even when empty.
        requireView().findViewById<TextView>(R.id.tv_button).text = info.btn_txt
        requireView().findViewById<TextView>(R.id.tv_tips).text = info.tips
        requireView().findViewById<TextView>(R.id.tv_button).setOnClickListener {
            mCallBack?.onTargetClicked(info.target)
        }
    }

    /**
     * However the dialog closes (close icon, button, back key), the clipboard paste flag is
     * cleared and the callback is told.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        ClipBoardUtil.updateClipBoardPasteFlag(false)
        mCallBack?.onDismiss()
    }

    /**
     * Must be called before the dialog is shown.
     */
    fun setData(token: TokenInfo, callBack: TokenDialogCallBack) {
        mTokenInfo = token
        mCallBack = callBack
    }

    /**
     * onTargetClicked gets the tapped item's target string, and onDismiss fires on every
     * dismissal.
     */
    interface TokenDialogCallBack {
        fun onDismiss()
        fun onTargetClicked(target: String)
    }
}
