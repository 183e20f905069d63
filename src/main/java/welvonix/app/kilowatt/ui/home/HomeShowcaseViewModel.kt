/*
 * Fetches recommended goods page by page and posts each result to a LiveData chosen by type and
 * supplier name. The fetch and the getter both go through getOrCreateLiveData, so an observer that
 * subscribes before the first response still gets the same instance. Every fetch also reports its
 * page to _refreshState, which all keys share.
 */
package welvonix.app.kilowatt.ui.home

import android.util.ArrayMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.net.api.HomeApi
import cn.buding.gumpert.common.base.BaseViewModel
import cn.buding.gumpert.common.model.APIResult
import lib.base.common.kit.utils.KeyUtils
import welvonix.app.kilowatt.model.beans.RecommendGood

class HomeShowcaseViewModel : BaseViewModel() {

    val liveDataCache: ArrayMap<String, MutableLiveData<ArrayList<RecommendGood>>> = ArrayMap()

    fun getGoodsByPage(type: Int, supplier_name: String, page: Int) {
        launchRequest("getGoodsByPage$type") {
            when (val response = HomeApi.fetchRecommendGoods(type, supplier_name, page)) {
                is APIResult.Success -> {
                    val dataLiveData = getOrCreateLiveData(type, supplier_name)
                    // Each successful page replaces the list the LiveData holds rather than
                    // appending to it.
                    dataLiveData.postValue(response.data.goods)
                    _refreshState.postValue(RefreshState.loadSuccess(page))
                }
                else -> {
                    _refreshState.postValue(RefreshState.loadFailed(page))
                }
            }
        }
    }

    fun getGoodsLiveData(type: Int, supplier_name: String): LiveData<ArrayList<RecommendGood>> {
        return getOrCreateLiveData(type, supplier_name)
    }

    private fun getOrCreateLiveData(type: Int, supplier_name: String): MutableLiveData<ArrayList<RecommendGood>> {
        // For type 3 and supplier "abc", the key is built from the string "3-abc".
        val key = KeyUtils.toKey("$type-$supplier_name")
        var dataLiveData = liveDataCache[key]
        if (dataLiveData == null) {
            dataLiveData = MutableLiveData()
            liveDataCache[key] = dataLiveData
        }
        return dataLiveData
    }
}
