/*
 * Single-choice list of withdrawal amounts shown as radio buttons. setOptions replaces the data
 * and redraws every row. Each bind attaches a checked-change listener that unchecks the previously
 * selected holder's button, then records this holder and its option. selectedViewHolder and
 * selectedOption hold the shared selection state; selectedOption can be read from outside but is
 * set only by that listener.
 */
package welvonix.app.kilowatt.ui.account.can.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import welvonix.app.kilowatt.R
import welvonix.app.kilowatt.model.beans.WithdrawalOption
import welvonix.app.kilowatt.ui.BaseRecyclerViewAdapter
import welvonix.app.kilowatt.ui.BaseRecyclerViewHolder

class WithdrawalOptionsAdapter : BaseRecyclerViewAdapter<WithdrawalOption, WithdrawalOptionsAdapter.WithdrawalOptionViewHolder>() {

    /**
     * Holder whose button is currently checked, kept so its button can be unchecked when another
     * option is picked.
     */
    private var selectedViewHolder: WithdrawalOptionViewHolder? = null
    var selectedOption: WithdrawalOption? = null
        private set

    @SuppressLint("NotifyDataSetChanged")
    fun setOptions(options: List<WithdrawalOption>) {
        mDataList.clear()
        mDataList.addAll(options)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WithdrawalOptionViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_view_withdrawal_option, parent, false)
        return WithdrawalOptionViewHolder(itemView)
    }

    inner class WithdrawalOptionViewHolder(itemView: View) : BaseRecyclerViewHolder<WithdrawalOption>(itemView) {

        override fun bind(data: WithdrawalOption, position: Int) {
            // money is shown through toString, so 50 appears as "50".
            itemView.findViewById<RadioButton>(R.id.rb_button)!!.text = data.money.toString()

            // single choice: unchecks the previously selected option
            itemView.findViewById<RadioButton>(R.id.rb_button).setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    // Comparing against this holder stops the code from unchecking the button that
                    // was just checked.
                    if (selectedViewHolder != null && selectedViewHolder != this@WithdrawalOptionViewHolder) {
                        selectedViewHolder!!.itemView.findViewById<RadioButton>(R.id.rb_button).isChecked = false
                    }
                    // When bind later sets isChecked to true for the selected option, the listener
                    // attached just before fires, and this line moves the selection to the
                    // recycled holder.
                    selectedViewHolder = this@WithdrawalOptionViewHolder
                    selectedOption = data
                }
            }
            // A recycled button shows whether its new option is the selected one.
            itemView.findViewById<RadioButton>(R.id.rb_button).isChecked = data == selectedOption
        }
    }
}
