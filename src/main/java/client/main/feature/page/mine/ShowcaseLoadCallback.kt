/*
 * Unwraps the tapped row and passes the good, the activity and the row position to MineFragment.
 */
package client.main.feature.page.mine

import cn.buding.gumpert.advertisment.model.bean.SatelLinkDataWrapper
import welvonix.app.kilowatt.model.beans.RecommendGood
import welvonix.app.kilowatt.ui.BaseRecyclerViewAdapter
import welvonix.app.kilowatt.ui.mine.MineFragment

/**
 * A tap on a good of the mine tab's showcase goes to MineFragment.onRecommendGoodClick.
 */
class ShowcaseLoadCallback(private val fragment: MineFragment) :
    BaseRecyclerViewAdapter.OnItemClickListener<SatelLinkDataWrapper<RecommendGood>> {
    override fun onItemClick(item: SatelLinkDataWrapper<RecommendGood>, position: Int) {
        // A row whose data is null gives no click.
        val good = item.data ?: return
        fragment.onRecommendGoodClick(good, fragment.requireActivity(), position)
    }
}
