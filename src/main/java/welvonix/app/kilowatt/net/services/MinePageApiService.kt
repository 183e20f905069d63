/*
 * Retrofit service for the mine page: its config, a paged recommendation list per city and the
 * message list.
 */
package welvonix.app.kilowatt.net.services

import cn.buding.gumpert.common.model.APIResponse
import retrofit2.http.GET
import retrofit2.http.Query
import welvonix.app.kilowatt.model.beans.MessageInfo
import welvonix.app.kilowatt.model.beans.MinePageConfig
import welvonix.app.kilowatt.model.beans.MineRecommends

interface MinePageApiService {
    /**
     * lastReadTime is a Long sent as the last_read_time query next to the city.
     */
    @GET("mine/config")
    suspend fun getMinePageConfig(@Query("city_id") cityId: Int, @Query("last_read_time") lastReadTime: Long): APIResponse<MinePageConfig>

    @GET("mine/recommends")
    suspend fun getMineRecommends(@Query("city_id") cityId: Int, @Query("page") page: Int): APIResponse<MineRecommends>

    /**
     * Takes no query and returns the bare list of MessageInfo inside APIResponse.
     */
    @GET("mine/messages")
    suspend fun getMessages(): APIResponse<List<MessageInfo>>
}
