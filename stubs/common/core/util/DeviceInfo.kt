// Stand-in for the maker's framework module (common core): device and app identifiers for the
// request headers (header values must be ASCII).
package common.core.util

import android.content.Context
import android.provider.Settings
import java.net.NetworkInterface

object DeviceInfo {
    fun getAndroidId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    // the application id, an ASCII name of the app
    fun getAppName(context: Context): String = context.packageName

    fun getAppVersion(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    fun getMac(context: Context): String {
        val wlan = NetworkInterface.getNetworkInterfaces()?.toList()?.firstOrNull { it.name == "wlan0" }
        return wlan?.hardwareAddress?.joinToString(":") { "%02x".format(it) } ?: ""
    }

    // IMSI and IMEI are not readable by apps since Android 10
    fun getImsi(context: Context): String = ""

    fun getImei(context: Context): String = ""
}
