/*
 * Binds an ad cell of the showcase list by passing the wrapper's native ad to NativeAdHelper
 * together with the row's ad_container card.
 */
package welvonix.app.kilowatt.ui.mine.holder

import android.view.View

import androidx.cardview.widget.CardView

import cn.buding.gumpert.advertisment.model.bean.SatelLinkDataWrapper

import sdk.core.platform.ads.NativeAdHelper

import welvonix.app.kilowatt.R
import welvonix.app.kilowatt.model.beans.RecommendGood

class ShowcaseAdHolder(itemView: View) :
    BaseShowCaseViewHolder(itemView) {

    override fun bindItem(data: SatelLinkDataWrapper<RecommendGood>, position: Int) {
        // A wrapper without a native ad binds nothing here.
        if (data.nativeAd != null) {
            NativeAdHelper.bindUnifiedADData(
                data.nativeAd,
                itemView.findViewById<CardView>(R.id.ad_container)
            )
        }
    }
}
