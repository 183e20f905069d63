/*
 * Base for showcase rows that binds a SatelLinkDataWrapper of RecommendGood, so the ad and product
 * holders can share one list.
 */
package welvonix.app.kilowatt.ui.mine.holder

import android.view.View

import cn.buding.gumpert.advertisment.model.bean.SatelLinkDataWrapper

import welvonix.app.kilowatt.model.beans.RecommendGood
import welvonix.app.kilowatt.ui.BaseRecyclerViewHolder

abstract class BaseShowCaseViewHolder(itemView: View) :
    BaseRecyclerViewHolder<SatelLinkDataWrapper<RecommendGood>>(
        itemView
    )
