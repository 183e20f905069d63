/*
 * The setters only store text and the click in fields, and onViewCreated copies them into the
 * views. So the setters must be called before the dialog's view is created, or the text and button
 * stay empty.
 */
package welvonix.app.kilowatt.ui.account.can.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import welvonix.app.kilowatt.R

/**
 * The withdrawal screen's reminder: a text (or the amount still missing with a hint) and one
 * button that closes the dialog and runs its click.
 */
class WithdrawalCommonRemindDialog : DialogFragment() {
    private var content = ""
    private var btnText = ""
    private var btnClick: (View) -> Unit = {}

    fun setContent(text: String) {
        content = text
    }

    fun setDiffContent(gap: String, hint: String) {
        // E.g. gap "3.5" gives 还差3.5元才能提现 with the hint on a second line.
        content = "还差${gap}元才能提现\n$hint"
    }

    fun setBtnContent(text: String, click: (View) -> Unit) {
        btnText = text
        btnClick = click
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_withdrawal_remind, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.tv_content).text = content
        view.findViewById<TextView>(R.id.btn_confirm).apply {
            text = btnText
            setOnClickListener {
                // Dismisses first, then runs the click with the button view.
                dismiss()
                btnClick(it)
            }
        }
    }
}
