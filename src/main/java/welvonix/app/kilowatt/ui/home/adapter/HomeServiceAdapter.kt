/*
 * Loads each service icon's image from pic_url and sets its title in one item_home_service row.
 */
package welvonix.app.kilowatt.ui.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import cn.buding.gumpert.common.utils.ext.image.loadImage
import welvonix.app.kilowatt.R
import welvonix.app.kilowatt.model.beans.Icon

class HomeServiceAdapter : BaseQuickAdapter<Icon, BaseViewHolder>(R.layout.item_home_service) {
    override fun convert(holder: BaseViewHolder, item: Icon) {
        loadImage(holder.getView(R.id.iv_icon), item.pic_url)
        holder.setText(R.id.tv_title, item.title)
    }
}
