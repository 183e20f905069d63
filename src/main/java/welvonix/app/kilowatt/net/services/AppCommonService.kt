/*
 * Retrofit service for app-wide requests: the config and the clipboard-token lookup keyed by city,
 * event dialogs by page and type, and keyword search. Each call suspends and returns its bean
 * wrapped in APIResponse.
 */
package welvonix.app.kilowatt.net.services

import cn.buding.gumpert.common.model.APIResponse
import retrofit2.http.GET
import retrofit2.http.Query
import welvonix.app.kilowatt.model.beans.AppConfig
import welvonix.app.kilowatt.model.beans.EventDialogInfo
import welvonix.app.kilowatt.model.beans.KeyWordSearchResult
import welvonix.app.kilowatt.model.beans.TokenResponse

interface AppCommonService {
    @GET("app/config")
    suspend fun getAppConfig(@Query("city_id") cityId: Int): APIResponse<AppConfig>

    @GET("app/event_dialog")
    suspend fun getEventDialog(@Query("page") page: String, @Query("type") type: String): APIResponse<EventDialogInfo>

    /**
     * The answer's TokenResponse.popup_info decides whether any popup follows.
     */
    @GET("app/token")
    suspend fun getToken(@Query("city_id") cityId: Int, @Query("token") token: String): APIResponse<TokenResponse>

    @GET("app/search")
    suspend fun searchKeyWord(@Query("type") type: Int, @Query("keyword") keyWord: String): APIResponse<KeyWordSearchResult>
}
