/*
 * Loads the mine page config, its paged recommendations and the message list as suspend APIResult
 * calls. Each call runs inside DefaultRepository.request rather than an inherited request. The
 * response still goes through this object's inherited handleResponse.
 */
package app.net.api

import app.network.ApiClient
import app.network.ApiErrorHandler
import cn.buding.gumpert.common.base.BaseApplication
import cn.buding.gumpert.common.model.APIResult
import common.core.util.storage.pref.get
import common.location.CityManager
import welvonix.app.kilowatt.model.beans.MessageInfo
import welvonix.app.kilowatt.model.beans.MinePageConfig
import welvonix.app.kilowatt.model.beans.MineRecommends

object MineApi : ApiErrorHandler() {

    suspend fun fetchMinePageConfig(): APIResult<MinePageConfig> {
        //从配置中读取最后一次查看消息中心的时间，随请求传给服务器
        val lastMessageReadTime = BaseApplication.instance.get(
                "PREF_LAST_MESSAGE_VIEW_TIME", 0L)
        // If no view time was ever stored, 0L is sent. The city id falls back to 1 when
        // CityManager has no current city.
        return DefaultRepository.request({
            handleResponse(ApiClient.minePageService
                    .getMinePageConfig(CityManager.getCurrentCity()?.id ?: 1, lastMessageReadTime))
        })
    }

    /**
     * Uses the same city fallback of 1 as the config call, together with the caller's page.
     */
    suspend fun fetchMineRecommends(page: Int): APIResult<MineRecommends> {
        return DefaultRepository.request({
            handleResponse(ApiClient.minePageService
                    .getMineRecommends(CityManager.getCurrentCity()?.id ?: 1, page))
        })
    }

    suspend fun fetchMessages(): APIResult<List<MessageInfo>> {
        // Unlike the other two calls, this one sends neither a city id nor a page.
        return DefaultRepository.request({ handleResponse(ApiClient.minePageService.getMessages()) })
    }

}
