// Stand-in for the one-key login SDK (not served; a sign-in service): init and the phone-info
// prefetch succeed (code 1022), and a login answers code 1000 with the account token for this
// device, which the app's string resource one_key_login_token names.
package com.chuanglan.shanyan_sdk

import android.content.Context
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener
import org.json.JSONObject

class OneKeyLoginManager private constructor() {
    private var context: Context? = null

    fun interface InitListener {
        fun getInitStatus(code: Int, result: String)
    }

    fun interface OneKeyLoginListener {
        fun getOneKeyLoginStatus(code: Int, result: String)
    }

    fun init(context: Context, appId: String, listener: InitListener) {
        this.context = context.applicationContext
        listener.getInitStatus(1022, "init success")
    }

    fun getPhoneInfo(listener: GetPhoneInfoListener) {
        listener.getPhoneInfoStatus(1022, "prefetch success")
    }

    fun openLoginAuth(context: Context, listener: OneKeyLoginListener) {
        val id = context.resources.getIdentifier("one_key_login_token", "string", context.packageName)
        if (id == 0) {
            listener.getOneKeyLoginStatus(1011, "no account on this device")
        } else {
            listener.getOneKeyLoginStatus(1000, JSONObject().put("token", context.getString(id)).toString())
        }
    }

    companion object {
        private val instance = OneKeyLoginManager()

        @JvmStatic
        fun getInstance(): OneKeyLoginManager = instance
    }
}
