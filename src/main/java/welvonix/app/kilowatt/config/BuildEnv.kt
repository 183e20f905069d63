/*
 * True for any build whose BuildConfig.DEBUG is false.
 */
package welvonix.app.kilowatt.config

import app.core.BuildConfig

object BuildEnv {
    fun isRelease(): Boolean = !BuildConfig.DEBUG
}
