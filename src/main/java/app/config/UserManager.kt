/*
 * Keeps the session in the preferences: the access token as a plain string and the user as JSON.
 * Neither is cached, so every read goes back to storage. Saving the user and logging out each post
 * a bus event after the preferences are written. The login state needs both a token and a parsed
 * user.
 */
package app.config

import android.app.Activity
import android.content.Intent
import cn.buding.gumpert.common.base.BaseApplication
import com.jeremyliao.liveeventbus.LiveEventBus
import common.core.util.JsonUtils
import common.core.util.storage.pref.PreferenceUtils
import welvonix.app.kilowatt.kwevents.UserInfoChangedEvent
import welvonix.app.kilowatt.kwevents.UserLogoutEvent
import welvonix.app.kilowatt.model.beans.UserInfo
import welvonix.app.kilowatt.ui.account.login.LoginActivity

/**
 * The signed-in user and the access token every request carries, kept in the preferences.
 */
object UserManager {
    private const val accessTokenKey = "PREF_ACCESS_TOKEN"
    private const val userInfoKey = "PREF_USER_INFO"

    /**
     * Every get reads the preference again, so a token cleared by logout is seen at once by
     * isLoggedIn and later requests.
     */
    var accessToken: String
        get() = PreferenceUtils.get(BaseApplication.CONTEXT, accessTokenKey, "")
        set(value) = PreferenceUtils.put(BaseApplication.CONTEXT, accessTokenKey, value)

    fun saveUserInfo(user: UserInfo) {
        PreferenceUtils.put(BaseApplication.CONTEXT, userInfoKey, JsonUtils.toJson(user))
        // Posted after the write, so a listener that calls getUserInfo already reads the new user.
        LiveEventBus.get(UserInfoChangedEvent::class.java).post(UserInfoChangedEvent(user))
    }

    fun getUserInfo(): UserInfo? =
        JsonUtils.fromJson(PreferenceUtils.get(BaseApplication.CONTEXT, userInfoKey, ""), UserInfo::class.java)

    fun isLoggedIn(): Boolean = accessToken.isNotEmpty() && getUserInfo() != null

    fun login(activity: Activity) {
        activity.startActivity(Intent(activity, LoginActivity::class.java))
    }

    // Only a session that exists is ended, so a logged-out user gets no second logout event.
    fun logout() {
        if (accessToken.isEmpty() && getUserInfo() == null) return
        accessToken = ""
        // The user entry is overwritten with an empty string, not removed.
        PreferenceUtils.put(BaseApplication.CONTEXT, userInfoKey, "")
        LiveEventBus.get(UserLogoutEvent::class.java).post(UserLogoutEvent())
    }
}
