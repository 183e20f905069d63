/*
 * Binds each MonthlyPayment to one item_monthly_payment_details row, showing the icon loaded from
 * its URL field, the title, the settle time and the amount text. PaymentDetailsAdapter creates one
 * of these adapters for every group row and fills it with that group's list.
 */
package welvonix.app.kilowatt.ui.account.can.adapter

import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import cn.buding.gumpert.common.utils.ext.hide
import cn.buding.gumpert.common.utils.ext.image.ImageLoader
import welvonix.app.kilowatt.R
import welvonix.app.kilowatt.model.beans.MonthlyPayment

class MonthlyPaymentDetailsAdapter :
    BaseQuickAdapter<MonthlyPayment, BaseViewHolder>(R.layout.item_monthly_payment_details) {
    /**
     * Runs once per bound row. Comparing layoutPosition with data.size - 1 finds the final row: in
     * a 3-item list, only position 2 hides its divider.
     */
    override fun convert(holder: BaseViewHolder, item: MonthlyPayment) {
        // The icon value is written to the debug log before it is loaded into the row's image
        // view.
        LogUtils.d(item.icon)
        ImageLoader.load(holder.getView(com.kwad.sdk.R.id.image), item.icon)
        holder.setText(cn.buding.gumpert.ecommerce.R.id.tv_title, item.title)
        holder.setText(R.id.tv_time, item.rc_settle_at)
        holder.setText(R.id.tv_price, item.amount_str)
        // the last row has no divider
        if (holder.layoutPosition == data.size - 1) {
            holder.getView<View>(R.id.div).hide()
        }
    }
}
