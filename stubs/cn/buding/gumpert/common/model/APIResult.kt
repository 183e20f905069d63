// Stand-in for the maker's framework module (cn.buding.gumpert common): the result of an API call,
// and the JSON envelope {"status", "msg", "data"} every answer of the app's server comes in.
package cn.buding.gumpert.common.model

sealed class APIResult<out T> {
    data class Success<out T>(val data: T) : APIResult<T>()

    data class Error(val exception: APIException) : APIResult<Nothing>()
}

class APIException(val status: Int, val msg: String) : Exception(msg)

/** status 0 is success; any other status is an error described by msg. */
class APIResponse<T>(val status: Int, val msg: String, val data: T)
