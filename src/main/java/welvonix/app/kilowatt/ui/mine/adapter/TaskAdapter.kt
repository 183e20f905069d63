/*
 * Binds each CommonService to a task row: the icon goes through loadImage, the title is set, and
 * the tag is shown with the flag text only when that text is non-empty.
 */
package welvonix.app.kilowatt.ui.mine.adapter

import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isVisible

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import cn.buding.gumpert.common.utils.ext.image.loadImage

import welvonix.app.kilowatt.R
import welvonix.app.kilowatt.model.beans.CommonService

class TaskAdapter :
    BaseQuickAdapter<CommonService, BaseViewHolder>(R.layout.item_view_mine_task, null) {
    override fun convert(holder: BaseViewHolder, item: CommonService) {
        holder.getView<ImageView>(R.id.iv_icon).loadImage(item.icon)
        holder.setText(cn.buding.gumpert.ecommerce.R.id.tv_title, item.title)
        // The else branch hides the tag explicitly because a recycled row would otherwise still
        // show a previous item's flag.
        if (item.flag.isNotEmpty()) {
            holder.getView<TextView>(R.id.tv_tag).text = item.flag
            holder.getView<TextView>(R.id.tv_tag).isVisible = true
        } else {
            holder.getView<TextView>(R.id.tv_tag).isVisible = false
        }
    }
}
