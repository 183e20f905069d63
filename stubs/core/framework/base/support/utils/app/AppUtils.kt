// Stand-in for the maker's framework module (core support utils): the app's version name.
package core.framework.base.support.utils.app

import android.content.Context

fun Context.getCurrentVersion(): String = packageManager.getPackageInfo(packageName, 0).versionName ?: ""
