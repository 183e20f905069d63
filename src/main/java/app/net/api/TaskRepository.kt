/*
 * Fetches the global task info by running the task service call inside request and passing its
 * response to handleResponse.
 */
package app.net.api

import app.network.ApiClient
import app.network.ApiErrorHandler
import cn.buding.gumpert.common.model.APIResult
import welvonix.app.kilowatt.model.beans.GlobalTaskInfo

object TaskRepository : ApiErrorHandler() {

    suspend fun fetchTaskInfo(): APIResult<GlobalTaskInfo> =
        request {
            handleResponse(ApiClient.taskService.getGlobalTaskInfo())
        }
}
