// Stand-in for the maker's framework module (common core): turns API answers into APIResult.
package common.core.data

import cn.buding.gumpert.common.model.APIException
import cn.buding.gumpert.common.model.APIResponse
import cn.buding.gumpert.common.model.APIResult
import kotlinx.coroutines.CancellationException
import java.io.IOException

open class BaseRepository {

    /** Runs a call; a thrown exception (network, parsing) becomes an APIResult.Error. */
    suspend fun <T> request(block: suspend () -> APIResult<T>): APIResult<T> =
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            handleError(e, e.message ?: "网络请求失败")
        }

    suspend fun <T> execute(block: suspend () -> APIResult<T>): APIResult<T> = request(block)

    fun <T> handleResponse(response: APIResponse<T>): APIResult<T> =
        if (response.status == 0) {
            APIResult.Success(response.data)
        } else {
            handleError(APIException(response.status, response.msg), response.msg)
        }

    fun <T> APIResponse<T>.handle(): APIResult<T> = handleResponse(this)

    fun APIResponse<*>.handleAny(): APIResult<*> = handleResponse(this)

    @Throws(IOException::class)
    open fun handleError(exception: Exception, errorMessage: String): APIResult.Error =
        APIResult.Error(exception as? APIException ?: APIException(-1, errorMessage))
}
