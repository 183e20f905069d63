/*
 * Binds banner pages from CommonService items, loading each item's icon into the page's
 * banner_image view at a width derived from the screen.
 */
package welvonix.app.kilowatt.ui.home.adapter

import android.widget.ImageView
import com.blankj.utilcode.util.SizeUtils
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import com.blankj.utilcode.util.ScreenUtils
import cn.buding.gumpert.common.utils.ext.image.loadImageByWidth
import welvonix.app.kilowatt.R
import welvonix.app.kilowatt.model.beans.CommonService

class HomeTopBannerAdapter : BaseBannerAdapter<CommonService>() {
    override fun bindData(
            holder: BaseViewHolder<CommonService>,
            data: CommonService,
            position: Int,
            pageSize: Int
    ) {
        // On a 1080 px screen at density 3, the load width is 1080 - 60 = 1020 px.
        val imageView: ImageView = holder.itemView.findViewById(R.id.banner_image)
        // The image is loaded at the screen width less 20 dp.
        loadImageByWidth(
                imageView,
                data.icon,
                width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(20f)
        )
    }

    override fun getLayoutId(viewType: Int): Int {
        // Every view type uses the same page layout, so all banner pages are built alike.
        return R.layout.item_view_home_top_banner
    }
}
