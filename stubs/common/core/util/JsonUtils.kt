// Stand-in for the maker's framework module (common core): JSON through Gson.
package common.core.util

import com.google.gson.Gson

object JsonUtils {
    private val gson = Gson()

    fun <T> fromJson(json: String, clazz: Class<T>): T? = gson.fromJson(json, clazz)

    fun toJson(any: Any?): String = gson.toJson(any)
}
