// Stand-in for the OAID library (not served): no OAID provider runs here, so the OAID is empty;
// the pseudo id is derived from the device's build fields.
package com.github.gzuliyujiang.oaid

import android.content.Context
import android.os.Build
import java.security.MessageDigest

object DeviceIdentifier {
    @JvmStatic
    fun getOAID(context: Context): String = ""

    @JvmStatic
    fun getPseudoID(): String {
        val fields = listOf(Build.BOARD, Build.BRAND, Build.DEVICE, Build.HARDWARE, Build.MANUFACTURER, Build.MODEL, Build.PRODUCT)
        val digest = MessageDigest.getInstance("MD5").digest(fields.joinToString("/").toByteArray())
        return digest.joinToString("") { "%02x".format(it) }
    }
}
