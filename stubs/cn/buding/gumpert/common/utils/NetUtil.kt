// Stand-in for the maker's framework module (cn.buding.gumpert common): the active network, from
// ConnectivityManager.
package cn.buding.gumpert.common.utils

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import cn.buding.gumpert.common.base.BaseApplication

object NetUtil {
    enum class ConnectionType(val value: String) {
        NONE("none"),
        WIFI("wifi"),
        MOBILE("mobile"),
        ETHERNET("ethernet"),
        OTHER("other")
    }

    fun getConnectionType(): ConnectionType {
        val manager = BaseApplication.CONTEXT.getSystemService(ConnectivityManager::class.java)
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return ConnectionType.NONE
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> ConnectionType.WIFI
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> ConnectionType.MOBILE
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> ConnectionType.ETHERNET
            else -> ConnectionType.OTHER
        }
    }

    fun getNetworkName(): String = getConnectionType().name
}
