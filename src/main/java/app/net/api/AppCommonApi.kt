/*
 * Wraps four shared app endpoints (keyword search, token, app config and event dialog) as suspend
 * calls that each return an APIResult. Each one runs its service call inside the inherited request
 * and passes the raw response through DefaultRepository.handleResponse.
 */
package app.net.api

import app.network.ApiClient
import cn.buding.gumpert.common.model.APIResult
import common.core.data.BaseRepository
import welvonix.app.kilowatt.model.beans.AppConfig
import welvonix.app.kilowatt.model.beans.EventDialogInfo
import welvonix.app.kilowatt.model.beans.KeyWordSearchResult
import welvonix.app.kilowatt.model.beans.TokenResponse

object AppCommonApi: BaseRepository() {

    // 请求由本对象发起，响应交给 DefaultRepository 处理
    suspend fun searchKeyWord(type: Int, keyWord: String): APIResult<KeyWordSearchResult> {
        return request({
            DefaultRepository.handleResponse(
                ApiClient.appCommonService.searchKeyWord(type, keyWord))
        })
    }

    /**
     * Sends the city id and the caller's current token together in one call, and yields a
     * TokenResponse.
     */
    suspend fun fetchToken(cityId: Int, token: String): APIResult<TokenResponse> {
        return request({
            DefaultRepository.handleResponse(ApiClient.appCommonService.getToken(cityId, token))
        })
    }

    suspend fun fetchAppConfig(cityId: Int): APIResult<AppConfig> {
        return request({
            DefaultRepository.handleResponse(ApiClient.appCommonService.getAppConfig(cityId))
        })
    }

    suspend fun fetchEventDialog(page: String): APIResult<EventDialogInfo> {
        return request({
            // The second service argument is always the fixed string "1", so callers choose only
            // the page.
            DefaultRepository.handleResponse(ApiClient.appCommonService.getEventDialog(page, "1"))
        })
    }
}
