/*
 * Lists showcase group titles, colouring the one at selectedPosition orange and the rest grey.
 */
package welvonix.app.kilowatt.ui.home.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import welvonix.app.kilowatt.R
import welvonix.app.kilowatt.model.beans.HomeShowcaseGroup

class GoodsTypeAdapter :
    BaseQuickAdapter<HomeShowcaseGroup, BaseViewHolder>(R.layout.item_home_goods_type) {

    @JvmField
    var selectedPosition = 0

    override fun convert(holder: BaseViewHolder, item: HomeShowcaseGroup) {
        holder.setText(R.id.tv_title, item.title)
        // This compares against the bound row's layout position, so rows change colour only when
        // they are rebound.
        if (selectedPosition == holder.layoutPosition) {
            holder.getView<TextView>(R.id.tv_title).setTextColor(Color.parseColor("#F25D1B"))
        } else {
            holder.getView<TextView>(R.id.tv_title).setTextColor(Color.parseColor("#666666"))
        }
    }

    /**
     * This only stores the index, so the caller must notify the adapter for the old and new rows
     * to redraw.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }
}
