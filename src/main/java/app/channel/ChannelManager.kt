package app.channel

import android.content.pm.PackageManager
import app.core.BuildConfig
import cn.buding.gumpert.common.base.BaseApplication

/**
 * The app's distribution channel: the manifest's CHANNEL meta-data, else the build flavor.
 */
object ChannelManager {
    fun getChannel(): String {
        val context = BaseApplication.CONTEXT
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.getString("CHANNEL") ?: BuildConfig.FLAVOR
    }
}
