/*
 * Exposes the home page info and its recommended-goods list as suspend APIResult calls. Both run
 * the service call inside the inherited request and check it with the inherited handleResponse.
 */
package app.net.api

import app.network.ApiClient
import app.network.ApiErrorHandler
import cn.buding.gumpert.common.model.APIResult
import welvonix.app.kilowatt.model.beans.HomePageInfo
import welvonix.app.kilowatt.model.beans.HomeRecommendsGoods

object HomeApi : ApiErrorHandler() {


    suspend fun fetchRecommendGoods(
            type: Int,
            supplierName: String,
            page: Int
    ): APIResult<HomeRecommendsGoods> {
        return request({
            handleResponse(ApiClient.homePageService.getRecommendGoods(type, supplierName, page))
        })
    }

    /**
     * readCache defaults to false and is forwarded unchanged to the service.
     */
    suspend fun fetchHomePage(readCache: Boolean = false): APIResult<HomePageInfo> {
        return request({
            handleResponse(ApiClient.homePageService.getHomePageInfo(readCache))
        })
    }
}
