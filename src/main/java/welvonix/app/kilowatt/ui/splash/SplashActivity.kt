package welvonix.app.kilowatt.ui.splash

import android.content.Intent
import android.widget.FrameLayout
import app.config.AppConfigManager
import common.core.util.storage.pref.get
import core.framework.base.support.utils.app.getCurrentVersion
import sdk.core.platform.ads.AdManager
import welvonix.app.kilowatt.R
import welvonix.app.kilowatt.ads.config.SatelLinkConfig
import welvonix.app.kilowatt.kwconsts.satellink.SatelLinkPositions
import welvonix.app.kilowatt.ui.BaseAppActivity
import welvonix.app.kilowatt.ui.guide.GuideActivity
import welvonix.app.kilowatt.ui.main.MainActivity

/**
 * The launcher: fetches the app config, shows the splash ad, then opens the guide once per version,
 * else the main screen. On a hot boot it only shows the ad and returns to the app.
 */
class SplashActivity : BaseAppActivity() {

    override fun getLayoutId(): Int = R.layout.activity_splash

    override fun getPageName(): String = "开屏页"

    override fun needImmersionBar(): Boolean = false

    override fun bindData() {
        val hotBoot = intent.getBooleanExtra(EXTRA_IS_HOT_BOOT, false)
        if (!hotBoot) AppConfigManager.loadConfigForCity()
        AdManager.showSplash(this, findViewById<FrameLayout>(R.id.fl_splash_ad), SatelLinkConfig.getPositionId(SatelLinkPositions.SPLASH)) {
            if (!hotBoot) {
                val guideShown = get(GuideActivity.lastShowGuideVersionKey, "") == getCurrentVersion()
                startActivity(Intent(this, if (guideShown) MainActivity::class.java else GuideActivity::class.java))
            }
            finish()
        }
    }

    companion object {
        const val EXTRA_IS_HOT_BOOT = "extra_is_hot_boot"
    }
}
