/*
 * Decides once, when the view is set up, whether the logout button shows, from the current sign-in
 * state; a tap logs out and closes the screen.
 */
package welvonix.app.kilowatt.ui.account.setting

import android.widget.TextView
import app.config.UserManager
import cn.buding.gumpert.common.utils.ext.hide
import cn.buding.gumpert.common.utils.ext.show
import welvonix.app.kilowatt.R
import welvonix.app.kilowatt.ui.BaseAppActivity

/**
 * Settings: logout while a user is signed in.
 */
class SettingsActivity : BaseAppActivity() {

    override fun getLayoutId(): Int = R.layout.activity_settings

    override fun getPageName(): String = "设置"

    override fun initView() {
        findViewById<TextView>(R.id.tv_back).setOnClickListener { finish() }
        val logout = findViewById<TextView>(R.id.btn_logout)
        // The sign-in state is checked only here, so a sign-in while this screen is open does not
        // show the button.
        if (UserManager.isLoggedIn()) logout.show() else logout.hide()
        logout.setOnClickListener {
            UserManager.logout()
            finish()
        }
    }
}
