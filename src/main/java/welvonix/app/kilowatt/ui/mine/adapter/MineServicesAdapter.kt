/*
 * Binds each service row with the item_mine_service layout: the icon loads from item.icon into
 * iv_icon and the title goes into tv_title.
 */
package welvonix.app.kilowatt.ui.mine.adapter

import android.widget.ImageView
import cn.buding.gumpert.common.utils.ext.image.loadImage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import welvonix.app.kilowatt.R
import welvonix.app.kilowatt.model.beans.CommonService

/**
 * The mine tab's services: icon and title.
 */
class MineServicesAdapter : BaseQuickAdapter<CommonService, BaseViewHolder>(R.layout.item_mine_service) {
    override fun convert(holder: BaseViewHolder, item: CommonService) {
        holder.getView<ImageView>(R.id.iv_icon).loadImage(item.icon)
        holder.setText(R.id.tv_title, item.title)
    }
}
