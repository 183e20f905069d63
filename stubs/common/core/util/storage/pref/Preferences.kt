// Stand-in for the maker's framework module (common core): app preferences kept in
// SharedPreferences, read back with the type of the default value.
package common.core.util.storage.pref

import android.content.Context

object PreferenceUtils {
    private const val FILE = "app_preferences"

    @Suppress("UNCHECKED_CAST")
    fun <T> get(context: Context, key: String, default: T): T {
        val prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE)
        return when (default) {
            is String -> prefs.getString(key, default)
            is Int -> prefs.getInt(key, default)
            is Long -> prefs.getLong(key, default)
            is Float -> prefs.getFloat(key, default)
            is Boolean -> prefs.getBoolean(key, default)
            else -> throw IllegalArgumentException("unsupported preference type: $key")
        } as T
    }

    fun put(context: Context, key: String, value: Any) {
        val editor = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit()
        when (value) {
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Boolean -> editor.putBoolean(key, value)
            else -> throw IllegalArgumentException("unsupported preference type: $key")
        }
        editor.apply()
    }
}

fun <T> Context.get(key: String, default: T): T = PreferenceUtils.get(this, key, default)

fun Context.put(key: String, value: Any) = PreferenceUtils.put(this, key, value)

fun Context.savePreference(key: String, value: Any) = PreferenceUtils.put(this, key, value)
