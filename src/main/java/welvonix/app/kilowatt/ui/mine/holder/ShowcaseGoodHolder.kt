/*
 * Fills a product cell of the showcase list from the wrapped RecommendGood: the picture through
 * Glide, the title, the formatted price, and optional coupon, kick-back, old price and price
 * description views. Each optional view gets its text and is shown when its source string is
 * non-empty, and is hidden otherwise, so a recycled row never keeps another product's labels.
 */
package welvonix.app.kilowatt.ui.mine.holder

import android.view.View
import android.widget.TextView

import cn.buding.gumpert.advertisment.model.bean.SatelLinkDataWrapper
import cn.buding.gumpert.common.utils.StringUtils

import com.bumptech.glide.Glide

import cn.buding.gumpert.common.utils.ext.hide
import cn.buding.gumpert.common.utils.ext.show

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory

import welvonix.app.kilowatt.R
import welvonix.app.kilowatt.model.beans.RecommendGood
import welvonix.app.kilowatt.widget.RichText
import welvonix.app.kilowatt.widget.SquareImageView

class ShowcaseGoodHolder(itemView: View) :
    BaseShowCaseViewHolder(itemView) {

    override fun bindItem(data: SatelLinkDataWrapper<RecommendGood>, position: Int) {
        // A wrapper with no product returns before any view is touched.
        val good = data.data ?: return
        // With cross-fade enabled, the previous drawable fades out while the new picture fades in,
        // instead of staying underneath it.
        val options: DrawableCrossFadeFactory = DrawableCrossFadeFactory.Builder()
            .setCrossFadeEnabled(true)
            .build()
        // Load the product picture into the square image view
        good.pic_url.let {
            val imageView: SquareImageView = itemView.findViewById(R.id.iv_image)
            // The transforms run in order: CenterCrop fills the square, then RoundedCorners(10)
            // rounds it with a 10 pixel radius, and override(500) decodes at 500 by 500 pixels
            // whatever the view size.
            Glide.with(imageView)
                .asDrawable()
                .load(it)
                .transition(DrawableTransitionOptions.with(options)).transform(
                    CenterCrop(),
                    RoundedCorners(10)
                ).override(500).into(imageView)
        }
        itemView.findViewById<TextView>(R.id.tv_title).text = good.title
        if (good.ticket_text.isNotEmpty()) {
            itemView.findViewById<TextView>(R.id.tv_coupon).text = good.ticket_text
            itemView.findViewById<TextView>(R.id.tv_coupon).show()
        } else {
            itemView.findViewById<TextView>(R.id.tv_coupon).hide()
        }
        if (good.rc_text.isNotEmpty()) {
            itemView.findViewById<TextView>(R.id.tv_kick_back).text = good.rc_text
            itemView.findViewById<TextView>(R.id.tv_kick_back).show()
        } else {
            itemView.findViewById<TextView>(R.id.tv_kick_back).hide()
        }
        itemView.findViewById<TextView>(R.id.tv_new_price).text =
            StringUtils.formatPrice(good.price_str)
        // This row is shown only when del_price_str is non-empty. Its text is a leading space, the
        // price and its description, so '12.5' and '/kg' give ' 12.5/kg'. The text is passed along
        // with the supplier logo in a one-element list.
        if (good.del_price_str.isNotEmpty()) {
            itemView.findViewById<RichText>(R.id.tv_old_price)
                .setRichText(
                    RichText.buildRichText(
                        "",
                        listOf(good.supplier_logo),
                        " ${good.del_price_str}${good.del_price_desc}"
                    )
                )
            itemView.findViewById<RichText>(R.id.tv_old_price).show()
        } else {
            itemView.findViewById<RichText>(R.id.tv_old_price).hide()
        }
        if (good.price_desc.isNotEmpty()) {
            itemView.findViewById<TextView>(R.id.tv_new_price_desc).show()
            itemView.findViewById<TextView>(R.id.tv_new_price_desc).text = good.price_desc
        } else {
            itemView.findViewById<TextView>(R.id.tv_new_price_desc).hide()
        }
    }
}
