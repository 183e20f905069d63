/*
 * Retrofit service for a city's privilege page config.
 */
package welvonix.app.kilowatt.net.services

import cn.buding.gumpert.common.model.APIResponse
import common.net.AppInterceptor
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import welvonix.app.kilowatt.model.beans.PrivilegePageConfig

interface PrivilegeApiService {
    /**
     * readCache travels as the AppInterceptor.READ_CACHE header rather than as a query parameter.
     */
    @GET("privilege/config")
    suspend fun getPrivilegePageConfig(
        @Query("city_id") cityId: Int,
        @Header(AppInterceptor.READ_CACHE) readCache: Boolean
    ): APIResponse<PrivilegePageConfig>
}
