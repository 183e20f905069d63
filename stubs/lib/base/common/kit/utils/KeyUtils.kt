// Stand-in for the maker's utility module: a fixed-length key (MD5 hex) for any text.
package lib.base.common.kit.utils

import java.security.MessageDigest

object KeyUtils {
    fun toKey(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
