/*
 * The app's main screen holds a ViewPager2 whose tabs come from AppConfigManager, with an error
 * container shown when there are no tabs yet. loadTabs runs once from bindData and again on every
 * AppConfigReadyEvent, so the retry button only has to ask for the config again. LiveEventBus
 * events trigger the user guide, the update dialog and a return through the splash screen after a
 * long stay in the background. Start-up and clipboard dialogs are handled by a
 * MainPageDialogDelegate registered in onCreate.
 */
package welvonix.app.kilowatt.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import app.config.AppConfigManager
import app.shared.core.ui.home.dialog.UpdateDialog
import app.shared.core.ui.main.MainTabBinder
import cn.buding.gumpert.common.event.AppForegroundEvent
import com.google.android.material.tabs.TabLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import common.core.scope.AppScope
import common.core.util.storage.pref.put
import framework.base.common.ui.StatusBarUtils
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import welvonix.app.kilowatt.R
import welvonix.app.kilowatt.kwevents.AppConfigReadyEvent
import welvonix.app.kilowatt.kwevents.GuideEvent
import welvonix.app.kilowatt.kwevents.UpDataDialogEvent
import welvonix.app.kilowatt.model.beans.MainPageTabType
import welvonix.app.kilowatt.ui.BaseAppActivity
import welvonix.app.kilowatt.ui.guide.GuideActivity
import welvonix.app.kilowatt.ui.main.adapter.MainPageTabAdapter
import welvonix.app.kilowatt.ui.splash.SplashActivity
import welvonix.app.kilowatt.widget.userguideview.UserGuideView

class MainActivity : BaseAppActivity() {
    /**
     * True during the two seconds after a first back press; a second press in that time finishes
     * the activity.
     */
    private var exitArmed = false
    private val tabAdapter = MainPageTabAdapter(this)
    /**
     * Lazy, so the dialog is built only when loadTabs first sets its force-update flag or an
     * UpDataDialogEvent shows it.
     */
    private val updateDialog by lazy { UpdateDialog(this) }

    /**
     * With a non-empty tab list this fills the adapter, links the tabs to the pager, hides the
     * error view and refreshes the force-update flag. With an empty list it shows the error view,
     * whose retry button reloads the config.
     */
    private fun loadTabs() {
        val tabs = AppConfigManager.getTabs()
        if (tabs.isNotEmpty()) {
            tabAdapter.updateTabs(tabs)
            val tabLayout = findViewById<TabLayout>(R.id.tab_layout)
            val viewPager = findViewById<ViewPager2>(R.id.view_pager)
            MainTabBinder.bind(tabs, viewPager, tabLayout)
            findViewById<RelativeLayout>(R.id.error_container).setVisibility(View.GONE)
            updateDialog.setForceUpdate(AppConfigManager.getForceUpdate())
        } else {
            showError()
        }
    }

    private fun showError() {
        findViewById<RelativeLayout>(R.id.error_container).setVisibility(View.VISIBLE)
    }

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun bindData() {
        loadTabs()
        LiveEventBus.get<AppConfigReadyEvent>(AppConfigReadyEvent::class.java)
            .observe(this) { onAppConfigReady(it) }
        LiveEventBus.get<GuideEvent>(GuideEvent::class.java).observe(this) { showUserGuide(it) }
        LiveEventBus.get<UpDataDialogEvent>(UpDataDialogEvent::class.java).observe(this) { updateDialog.show() }
        LiveEventBus.get<AppForegroundEvent>(AppForegroundEvent::class.java)
            .observe(this) { onAppForeground(it) }
    }

    override fun initView() {
        findViewById<ViewPager2>(R.id.view_pager).isUserInputEnabled = false
        // Keeps up to five pages on each side of the current one alive, so switching tabs does not
        // rebuild them.
        findViewById<ViewPager2>(R.id.view_pager).offscreenPageLimit = 5
        findViewById<ViewPager2>(R.id.view_pager).adapter = tabAdapter
        findViewById<TextView>(R.id.tv_retry).setOnClickListener { onRetryClick(it) }
    }

    override fun getPageName(): String {
        return "主页"
    }

    override fun needImmersionBar(): Boolean { return false }

    /**
     * The Toast appears only on the first press; the AppScope coroutine clears the flag after 2000
     * ms.
     */
    override fun onBackPressed() {
        hideSoftInput()
        if (exitArmed) {
            finish()
        } else {
            // A second press within two seconds closes the page.
            exitArmed = true
            AppScope.launch {
                delay(2000)
                exitArmed = false
            }
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setup(this)
        // The delegate starts observing here and so receives ON_CREATE and later ON_RESUME from
        // this activity.
        lifecycle.addObserver(MainPageDialogDelegate(this))
    }

    /**
     * Reads a MainPageTabType from JUMP_TO_TAB_EXTRA and jumps to that tab without animation.
     * Other extra types and negative indices (tab not loaded) leave the page unchanged.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val type = intent?.extras?.getSerializable(JUMP_TO_TAB_EXTRA)
        if (type is MainPageTabType) {
            val index = tabAdapter.indexOfTabType(type)
            if (index >= 0) {
                findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(index, false)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        ImmersionBar.with(this).statusBarDarkFont(true).init()
    }

    /**
     * Only starts a config reload; the tabs are rebuilt later when AppConfigReadyEvent arrives.
     */
    private fun onRetryClick(view: View) { AppConfigManager.loadConfigForCity() }

    private fun onAppConfigReady(event: Any) {
        loadTabs()
    }

    private fun showUserGuide(event: Any) {
        // The guide points at the home page's views. Without them (no tabs yet) nothing shows and
        // NEED_GUIDE stays unset; the home page posts the event again once its data is shown.
        if (findViewById<View>(R.id.cons_top_recommend) == null) return
        // LinkedHashMap keeps insertion order, so the views are handed over as recommend block,
        // welfare centre, then tutorial, with images 1 to 3.
        val guide = LinkedHashMap<View, Int>()
        guide.put(findViewById<ConstraintLayout>(R.id.cons_top_recommend), R.drawable.icon_user_guide_1)
        guide.put(findViewById<ConstraintLayout>(R.id.cons_welfare_center), R.drawable.icon_user_guide_2)
        guide.put(findViewById<TextView>(R.id.tv_save_money_tutorial), R.drawable.icon_user_guide_3)
        findViewById<UserGuideView>(R.id.guideline).setHighLightView(guide)
        // Stores true under GuideActivity.needGuideKey in preferences once the guide views are
        // set.
        put(GuideActivity.needGuideKey, true)
    }

    private fun onAppForeground(event: AppForegroundEvent) {
        // With the threshold of 2 × 60 × 1000 = 120000, a totalTime of 120001 restarts through
        // SplashActivity, while 120000 does not.
        if (event.totalTime > HOT_BOOT_THRESHOLD_MS) {
            Intent(this, SplashActivity::class.java).apply {
                putExtra(SplashActivity.EXTRA_IS_HOT_BOOT, true)
                // If a SplashActivity is already in the task, CLEAR_TOP removes the activities
                // above it instead of stacking a new splash on top.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(this)
            }
        }
    }

    companion object {
        /**
         * Read in onNewIntent; its value must be a serializable MainPageTabType.
         */
        const val JUMP_TO_TAB_EXTRA: String = "EXTRA_JUMP_TO_TAB"
        const val RELOAD_URL_EXTRA: String = "EXTRA_RELOAD_URL"
        const val NEED_RELOAD_EXTRA: String = "EXTRA_NEED_RELOAD"

        // Returning to the foreground after this long restarts through the splash screen.
        const val HOT_BOOT_THRESHOLD_MS = 2 * 60 * 1000
    }
}
