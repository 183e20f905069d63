/*
 * Shows one row per PaymentDetails group, with a heading, expense and income totals, and a nested
 * vertical list of that group's MonthlyPayment entries.
 */
package welvonix.app.kilowatt.ui.account.can.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import welvonix.app.kilowatt.R
import welvonix.app.kilowatt.model.beans.PaymentDetails

class PaymentDetailsAdapter : BaseQuickAdapter<PaymentDetails, BaseViewHolder>(R.layout.item_payment_details){
    override fun convert(holder: BaseViewHolder, item: PaymentDetails) {
        val recyclerView = holder.getView<RecyclerView>(R.id.recycler_view)
        // Every bind builds a new child adapter and layout manager, so a recycled row never keeps
        // the previous group's entries; setList then supplies this group's list.
        val adapter = MonthlyPaymentDetailsAdapter()
        holder.setText(R.id.tv_payment_time,item.title)
        // Only the expense gets the yuan sign: expend 12.5 shows 支出￥12.5, while income 3 shows
        // 收入3.
        holder.setText(R.id.tv_expend,"支出￥"+item.expend)
        holder.setText(R.id.tv_income,"收入"+item.income)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        adapter.setList(item.list)
    }
}
