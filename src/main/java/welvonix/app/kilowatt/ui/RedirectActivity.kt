package welvonix.app.kilowatt.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import cn.buding.gumpert.common.router.LinkNavigator
import welvonix.app.kilowatt.ui.splash.SplashActivity

/**
 * Target of a push message: opens its link, with the splash shown over it first when asked.
 */
class RedirectActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.getStringExtra("push_target_url")?.let { LinkNavigator.open(this, it) }
        if (intent.getBooleanExtra("need_show_splash", false)) {
            startActivity(Intent(this, SplashActivity::class.java).putExtra(SplashActivity.EXTRA_IS_HOT_BOOT, true))
        }
        finish()
    }
}
