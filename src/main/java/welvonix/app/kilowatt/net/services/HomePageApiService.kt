/*
 * Retrofit service for the home page: its layout info and a paged list of recommended goods,
 * filtered by type and supplier name.
 */
package welvonix.app.kilowatt.net.services

import cn.buding.gumpert.common.model.APIResponse
import common.net.AppInterceptor
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import welvonix.app.kilowatt.model.beans.HomePageInfo
import welvonix.app.kilowatt.model.beans.HomeRecommendsGoods

interface HomePageApiService {
    /**
     * readCache goes out as the AppInterceptor.READ_CACHE header, not as a query parameter.
     */
    @GET("home/page")
    suspend fun getHomePageInfo(@Header(AppInterceptor.READ_CACHE) readCache: Boolean): APIResponse<HomePageInfo>

    @GET("home/goods")
    suspend fun getRecommendGoods(
        @Query("type") type: Int,
        @Query("supplier_name") supplierName: String,
        @Query("page") page: Int
    ): APIResponse<HomeRecommendsGoods>
}
