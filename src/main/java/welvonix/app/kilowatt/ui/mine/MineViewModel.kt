/*
 * Three request flows share loadRecommends. The mine tab replaces mineRecommends with each page it
 * asks for, while the shop tab keeps its own page counter and appends to goodsList. Every
 * recommend request reports through the base class's _refreshState, and a page that comes back
 * empty or fails leaves the data as it was.
 */
package welvonix.app.kilowatt.ui.mine

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.net.api.MineApi
import cn.buding.gumpert.common.base.BaseViewModel
import cn.buding.gumpert.common.model.APIResult
import welvonix.app.kilowatt.model.beans.MinePageConfig
import welvonix.app.kilowatt.model.beans.RecommendGood

/**
 * The mine tab's config and recommended goods, and the shop tab's goods list (the same
 * recommends, page after page). An empty page means there is no more data.
 */
class MineViewModel : BaseViewModel() {
    private val mutableMinePageConfig = MutableLiveData<MinePageConfig>()
    val minePageConfig: LiveData<MinePageConfig> = mutableMinePageConfig

    // one page of recommends, as it arrives
    private val mutableMineRecommends = MutableLiveData<List<RecommendGood>>()
    val mineRecommends: LiveData<List<RecommendGood>> = mutableMineRecommends

    // every page loaded so far, for the shop tab
    private val goodsList = MutableLiveData<List<RecommendGood>>()
    private var goodsPage = 1

    fun loadMinePage() {
        launchRequest("loadMinePage") {
            val result = MineApi.fetchMinePageConfig()
            if (result is APIResult.Success) mutableMinePageConfig.value = result.data
        }
    }

    fun refresh(page: Int) {
        loadMinePage()
        // The page comes from the caller; the live data then holds only that page, not the pages
        // before it.
        loadRecommends(page) { mutableMineRecommends.value = it }
    }

    fun loadMore(page: Int) {
        loadRecommends(page) { mutableMineRecommends.value = it }
    }

    fun getGoodsList(): LiveData<List<RecommendGood>> = goodsList

    fun refreshGoods() {
        loadRecommends(1) {
            goodsPage = 1
            goodsList.value = it
        }
    }

    fun loadMoreGoods() {
        // The counter moves only inside the success callback, so after an error or an empty page
        // the next call asks for the same page again. For example, from goodsPage 1 it requests
        // page 2 and, when goods arrive, sets goodsPage to 2.
        val page = goodsPage + 1
        loadRecommends(page) {
            goodsPage = page
            goodsList.value = goodsList.value.orEmpty() + it
        }
    }

    private fun loadRecommends(page: Int, onGoods: (List<RecommendGood>) -> Unit) {
        launchRequest("loadRecommends$page") {
            when (val result = MineApi.fetchMineRecommends(page)) {
                is APIResult.Success -> if (result.data.goods.isEmpty()) {
                    _refreshState.value = RefreshState.NO_MORE_DATA
                } else {
                    onGoods(result.data.goods)
                    _refreshState.value = RefreshState.loadSuccess(page)
                }
                is APIResult.Error -> _refreshState.value = RefreshState.loadFailed(page)
            }
        }
    }
}
