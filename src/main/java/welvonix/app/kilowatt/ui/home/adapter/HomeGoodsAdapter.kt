/*
 * Shows one mixed list of showcase goods, other goods entries and native ads, with a layout per
 * item type registered in init. addAds splices ads into the existing items at ten-slot intervals
 * from adStartPosition, then moves that position to the end so the next batch lands after what is
 * already shown. updateItems resets the position when the list is replaced, and removeAd takes out
 * the item whose ad matches.
 */
package welvonix.app.kilowatt.ui.home.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.buding.core.nebulae.model.bean.NebulaeNativeAd
import cn.buding.gumpert.common.utils.StringUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import sdk.core.platform.ads.NativeAdHelper
import cn.buding.gumpert.common.utils.ext.hide
import cn.buding.gumpert.common.utils.ext.show
import cn.buding.gumpert.common.utils.ext.image.loadImageByWidth
import com.blankj.utilcode.util.ScreenUtils
import welvonix.app.kilowatt.R
import welvonix.app.kilowatt.model.beans.RecommendGood
import welvonix.app.kilowatt.ui.BaseMultiAdapter
import welvonix.app.kilowatt.widget.RichText
import welvonix.app.kilowatt.widget.SquareImageView
import app.ui.home.adapter.HomeShopItem

class HomeGoodsAdapter :
        BaseMultiAdapter<HomeShopItem, BaseViewHolder>() {

    init {
        addItemType(TYPE_MINE_SHOWCASE, R.layout.item_view_mine_showcase)
        addItemType(TYPE_GOODS, R.layout.item_view_home_goods)
        addItemType(TYPE_AD, R.layout.item_view_home_goods_ad)
    }

    override fun updateItems(list: MutableList<HomeShopItem>?) {
        super.updateItems(list)
        adStartPosition = 0
    }

    /*
     * tips: 在指定位置插入广告
     * */
    fun addAds(beans: List<NebulaeNativeAd>) {
        // Each insert counts the ads already added, so with adStartPosition 0 and three ads they
        // land at 0, 10 and 20, with nine items between them. The list must already hold enough
        // items for each index, or add throws.
        for ((i, value) in beans.withIndex()) {
            val ad = HomeShopItem(null, null, value, TYPE_AD)
            items.add(adStartPosition + i * 10, ad)
            notifyItemInserted(adStartPosition + i * 10)
        }
        // Rows after the first insert point have shifted, so their bound positions are refreshed
        // from adStartPosition to the end.
        notifyItemRangeChanged(adStartPosition, itemCount)
        // This is set to the adapter's item count, so the next batch starts past everything now in
        // the list.
        adStartPosition = itemCount
    }

    override fun convert(holder: BaseViewHolder, item: HomeShopItem) {
        when (holder.itemViewType) {
            TYPE_MINE_SHOWCASE -> {
                // Items of this type must carry a good, because the !! throws if it is null.
                holder.itemView.bindGoodItem(item.good!!)
            }

            TYPE_GOODS -> {
                item.goodAd?.run {
                    icon?.let {
                        val iv: ImageView = holder.itemView.findViewById(R.id.image)
                        // Two columns share the screen width less 40 dp, so on a 1080 px screen at
                        // density 3 each image loads at (1080 - 120) / 2 = 480 px. Nothing loads
                        // when goodAd or its icon is null.
                        loadImageByWidth(
                                iv,
                                it,
                                width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(40f)) / 2
                        )
                    }
                }
            }
            TYPE_AD -> {
                item.nativeAd?.run {
                    NativeAdHelper.bindAd(this, holder.itemView.findViewById(R.id.ad_container))
                }
            }
        }
    }

    fun removeAd(adObject: NebulaeNativeAd) {
        // Ads are matched by their advertising field, and only the first item with an equal value
        // is removed.
        val item = items.find {
            it.nativeAd?.advertising == adObject.advertising
        }
        item?.run {
            val index = items.indexOf(item)
            if (index >= 0) {
                items.removeAt(index)
                itemOffset = itemOffset - 1
                this@HomeGoodsAdapter.notifyItemRemoved(index)
            }
        }
    }

    private fun View.bindGoodItem(item: RecommendGood) {
        // The image cross-fades in, is centre-cropped before its corners are rounded by 10 px, and
        // is requested at 500 by 500 px.
        val crossFadeFactory = DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
        Glide.with(findViewById<SquareImageView>(R.id.iv_image))
                .asDrawable()
                .load(item.pic_url)
                .transition(DrawableTransitionOptions.with(crossFadeFactory))
                .transform(CenterCrop(), RoundedCorners(10))
                .override(500)
                .into(findViewById<SquareImageView>(R.id.iv_image))

        findViewById<TextView>(R.id.tv_title).text = item.title

        // Each optional line shows only when its text is non-empty and is hidden otherwise, so a
        // recycled row never keeps an earlier good's text visible.
        if (item.ticket_text.isNotEmpty()) {
            findViewById<TextView>(R.id.tv_coupon).text = item.ticket_text
            findViewById<TextView>(R.id.tv_coupon).show()
        } else {
            findViewById<TextView>(R.id.tv_coupon).hide()
        }

        if (item.rc_text.isNotEmpty()) {
            findViewById<TextView>(R.id.tv_kick_back).text = item.rc_text
            findViewById<TextView>(R.id.tv_kick_back).show()
        } else {
            findViewById<TextView>(R.id.tv_kick_back).hide()
        }
        findViewById<TextView>(R.id.tv_new_price).text = StringUtils.formatPrice(item.price_str)
        if (item.del_price_str.isNotEmpty()) {
            // The crossed-out price puts the supplier logo before a space, the old price and its
            // label; for example, "99" and "/unit" give " 99/unit".
            findViewById<RichText>(R.id.tv_old_price).setRichText(
                RichText.create(
                    "",
                    listOf(item.supplier_logo),
                    " ${item.del_price_str}${item.del_price_desc}"
                )
            )
            findViewById<RichText>(R.id.tv_old_price).show()
        } else {
            findViewById<RichText>(R.id.tv_old_price).hide()
        }

        if (item.price_desc.isNotEmpty()) {
            findViewById<TextView>(R.id.tv_new_price_desc).show()
            findViewById<TextView>(R.id.tv_new_price_desc).text = item.price_desc
        } else {
            findViewById<TextView>(R.id.tv_new_price_desc).hide()
        }

        if (item.sales_txt.isNotEmpty()) {
            findViewById<TextView>(R.id.tv_remind).show()
            findViewById<TextView>(R.id.tv_remind).text = item.sales_txt
        } else {
            findViewById<TextView>(R.id.tv_remind).hide()
        }
    }

    companion object {
        const val TYPE_MINE_SHOWCASE = 1
        const val TYPE_GOODS = 2
        const val TYPE_AD = 3
    }
}
