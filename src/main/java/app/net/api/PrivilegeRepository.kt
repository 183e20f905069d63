/*
 * Fetches the privilege page configuration for the current city. It forwards the caller's
 * readCache flag to the service and runs the call inside DefaultRepository.request.
 */
package app.net.api

import app.network.ApiClient
import app.network.ApiErrorHandler
import cn.buding.gumpert.common.model.APIResult
import common.location.CityManager
import welvonix.app.kilowatt.model.beans.PrivilegePageConfig

object PrivilegeRepository : ApiErrorHandler() {

    suspend fun fetchPrivilegeConfig(readCache: Boolean): APIResult<PrivilegePageConfig> =
        DefaultRepository.request {
            // City id 1 is used when no city is selected
            MineApi.handleResponse(ApiClient.privilegeService.getPrivilegePageConfig(CityManager.currentCity()?.id ?: 1, readCache))
        }
}
