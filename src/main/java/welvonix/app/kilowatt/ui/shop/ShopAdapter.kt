/*
 * Shop grid adapter: each cell loads the product picture and sets the title and the raw price
 * string, and a tap opens the product's target through LinkNavigator.
 */
package welvonix.app.kilowatt.ui.shop

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import cn.buding.gumpert.common.router.LinkNavigator
import cn.buding.gumpert.common.utils.ext.image.loadImage

import welvonix.app.kilowatt.R
import welvonix.app.kilowatt.model.beans.RecommendGood
import welvonix.app.kilowatt.ui.BaseAdapter

class ShopAdapter :
    BaseAdapter<RecommendGood, BaseViewHolder>(R.layout.item_shop_temporary) {

    init {
        setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // The position indexes the adapter's current data list, so the tap resolves to the
                // product shown in that cell.
                val good = data[position]
                LinkNavigator.navigate(context, good.target)
            }
        })
    }

    override fun convert(holder: BaseViewHolder, item: RecommendGood) {
        // BaseAdapter's own binding runs first, before this class fills in the image, title and
        // price.
        super.convert(holder, item)
        holder.getView<ImageView>(R.id.iv_goods).loadImage(item.pic_url)
        holder.setText(cn.buding.gumpert.ecommerce.R.id.tv_title, item.title)
        holder.setText(R.id.tv_price, item.price_str)
    }
}
