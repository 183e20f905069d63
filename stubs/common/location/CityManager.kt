// Stand-in for the maker's location module: the city chosen for the app (none is chosen here, so
// callers fall back to their default city) and the device's last known location.
package common.location

import android.annotation.SuppressLint
import android.location.Location
import android.location.LocationManager
import cn.buding.gumpert.common.base.BaseApplication
import cn.buding.gumpert.common.model.WeicheCity

object CityManager {
    private var city: WeicheCity? = null

    fun getCity(): WeicheCity? = city

    fun getCurrentCity(): WeicheCity? = city

    fun currentCity(): WeicheCity? = city

    @SuppressLint("MissingPermission")
    fun getLocation(): Location? {
        val manager = BaseApplication.CONTEXT.getSystemService(LocationManager::class.java)
        return try {
            manager.getProviders(true).asSequence().mapNotNull { manager.getLastKnownLocation(it) }.firstOrNull()
        } catch (e: SecurityException) {
            null
        }
    }
}
