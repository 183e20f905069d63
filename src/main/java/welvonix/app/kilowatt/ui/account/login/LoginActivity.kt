/*
 * Builds the agreement line with tappable policy and terms spans, and opens the one-key sign-in
 * SDK when the button is tapped. On code 1000 it hands the SDK's token to onAccountToken. That
 * method stores the token before requesting the mine page config, then keeps the user, or clears
 * the token on failure.
 */
package welvonix.app.kilowatt.ui.account.login

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.config.UserManager
import app.net.api.MineApi
import app.ui.span.LoginPolicySpan
import app.ui.span.LoginTermsSpan
import cn.buding.gumpert.common.model.APIResult
import cn.buding.gumpert.common.ui.ext.ToastHelper
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.launch
import org.json.JSONObject
import welvonix.app.kilowatt.R
import welvonix.app.kilowatt.kwevents.UserLoginEvent
import welvonix.app.kilowatt.ui.BaseAppActivity

/**
 * One-key login: the sign-in SDK gives this device's account token; the user it belongs to comes
 * with the mine page config, then the user and token are kept and UserLoginEvent is posted.
 */
class LoginActivity : BaseAppActivity() {

    override fun getLayoutId(): Int = R.layout.activity_login

    override fun getPageName(): String = "登录页"

    override fun initView() {
        val linkColor = Color.parseColor("#F25D1B")
        val text = SpannableStringBuilder("登录即同意")
        text.append("《隐私政策》", LoginPolicySpan(this, linkColor), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.append("和")
        text.append("《用户协议》", LoginTermsSpan(this, linkColor), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tv_agreement).apply {
            this.text = text
            // LinkMovementMethod lets taps reach the clickable spans.
            movementMethod = LinkMovementMethod.getInstance()
        }
        findViewById<TextView>(R.id.btn_one_key_login).setOnClickListener {
            reportCommonClickEvent("一键登录")
            // Any code other than 1000 counts as a failure; on success the SDK's result is JSON
            // whose token field is read.
            OneKeyLoginManager.getInstance().openLoginAuth(this) { code, result ->
                if (code == 1000) onAccountToken(JSONObject(result).getString("token")) else ToastHelper.show(this, "登录失败")
            }
        }
        findViewById<TextView>(R.id.tv_back).setOnClickListener { finish() }
    }

    private fun onAccountToken(token: String) {
        // Set before the request, which then runs with this token; it is cleared again if no user
        // comes back.
        UserManager.accessToken = token
        lifecycleScope.launch {
            // An Error, a missing config and a null user_info all lead to the same failure path.
            val user = (MineApi.fetchMinePageConfig() as? APIResult.Success)?.data?.user_info
            if (user == null) {
                UserManager.accessToken = ""
                ToastHelper.show(this@LoginActivity, "登录失败")
                return@launch
            }
            UserManager.saveUserInfo(user)
            // Posted only after the user is saved; then the screen closes.
            LiveEventBus.get(UserLoginEvent::class.java).post(UserLoginEvent(user))
            finish()
        }
    }
}
