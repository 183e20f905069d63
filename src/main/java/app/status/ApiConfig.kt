package app.status

import cn.buding.gumpert.common.base.BaseApplication
import welvonix.app.kilowatt.R

/**
 * Where the app's API server is: the api_base_url string, unless the system property
 * BASE_URL_PROPERTY names another address (runs and tests point it at their own server).
 */
object ApiConfig {
    const val BASE_URL_PROPERTY = "kilowatt.api.baseUrl"

    fun baseUrl(): String =
        System.getProperty(BASE_URL_PROPERTY) ?: BaseApplication.CONTEXT.getString(R.string.api_base_url)

    // the ad SDK's account (placeholders: the ad SDK is a stand-in here)
    fun getNebulaeId(): String = BaseApplication.CONTEXT.getString(R.string.nebulae_id)

    fun getNebulaeKey(): String = BaseApplication.CONTEXT.getString(R.string.nebulae_key)

    fun getNebulaeSecret(): String = BaseApplication.CONTEXT.getString(R.string.nebulae_secret)
}
