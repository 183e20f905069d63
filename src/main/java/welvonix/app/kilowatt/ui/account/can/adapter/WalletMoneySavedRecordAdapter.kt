/*
 * Paged list adapter that shows each WalletMoneySavedRecord as a title and an amount. The data
 * list comes from the base paging adapter; this class only inflates the row layout and binds
 * values through its nested holder.
 */
package welvonix.app.kilowatt.ui.account.can.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import welvonix.app.kilowatt.R
import welvonix.app.kilowatt.model.beans.WalletMoneySavedRecord
import welvonix.app.kilowatt.ui.BasePageableRecyclerViewAdapter
import welvonix.app.kilowatt.ui.BaseRecyclerViewHolder

class WalletMoneySavedRecordAdapter :
    BasePageableRecyclerViewAdapter<WalletMoneySavedRecord, WalletMoneySavedRecordAdapter.WalletMoneySavedRecordViewHolder>() {

    /**
     * Every view type gets the same layout, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WalletMoneySavedRecordViewHolder {
        val itemView =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_view_wallet_money_saved_record, parent, false)
        return WalletMoneySavedRecordViewHolder(itemView)
    }

    /**
     * Looks up its two text views by id on every bind instead of keeping references to them.
     */
    class WalletMoneySavedRecordViewHolder(itemView: View) :
        BaseRecyclerViewHolder<WalletMoneySavedRecord>(itemView) {

        override fun bind(data: WalletMoneySavedRecord, position: Int) {
            itemView.findViewById<TextView>(R.id.tv_type).text = data.title
            // money is assigned directly as text, so the amount appears exactly as the record
            // formats it.
            itemView.findViewById<TextView>(R.id.tv_amount).text = data.money
        }
    }
}
