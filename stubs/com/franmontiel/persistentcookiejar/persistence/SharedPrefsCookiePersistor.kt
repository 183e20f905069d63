// Stand-in for PersistentCookieJar's persistor (not served): cookies saved in SharedPreferences as
// their Set-Cookie text.
package com.franmontiel.persistentcookiejar.persistence

import android.content.Context
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl

class SharedPrefsCookiePersistor(context: Context) {
    private val prefs = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE)

    fun loadAll(): List<Cookie> = prefs.all.values.mapNotNull { value ->
        val text = value as? String ?: return@mapNotNull null
        val (url, header) = text.split('\n', limit = 2).takeIf { it.size == 2 } ?: return@mapNotNull null
        Cookie.parse(url.toHttpUrl(), header)
    }

    fun saveAll(cookies: Collection<Cookie>) {
        val editor = prefs.edit()
        cookies.forEach {
            val url = (if (it.secure) "https://" else "http://") + it.domain + it.path
            // Each cookie is saved as its URL and Set-Cookie text, unlike the library, which saves
            // the cookie Java-serialized and hex-encoded.
            editor.putString(SetCookieCache.key(it), url + "\n" + it.toString())
        }
        editor.apply()
    }

    fun removeAll(cookies: Collection<Cookie>) {
        val editor = prefs.edit()
        cookies.forEach { editor.remove(SetCookieCache.key(it)) }
        editor.apply()
    }
}
