/*
 * Retrofit service fetching the global task info with a parameterless GET.
 */
package welvonix.app.kilowatt.net.services

import cn.buding.gumpert.common.model.APIResponse
import retrofit2.http.GET
import welvonix.app.kilowatt.model.beans.GlobalTaskInfo

interface TaskApiService {
    @GET("task/info")
    suspend fun getGlobalTaskInfo(): APIResponse<GlobalTaskInfo>
}
