/*
 * Robolectric tests of start-up and the main screen, run against a test server that setUp resets
 * before each test. They cover the splash-to-guide-to-main path, the tab adapter's pages, and the
 * error and retry path with its guide overlay. They also cover reuse of tab pages on a fresh
 * config, the timing of the update dialog, the back and foreground rules, and the start-up gate.
 */
package welvonix.app.kilowatt

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import app.config.AppConfigManager
import app.core.AppInitializer
import app.core.BuildConfig
import app.startup.StartupGate
import cn.buding.gumpert.common.event.AppForegroundEvent
import com.google.android.material.tabs.TabLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import common.core.util.storage.pref.get
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import welvonix.app.kilowatt.kwevents.AppConfigReadyEvent
import welvonix.app.kilowatt.model.beans.MainPageTabType
import welvonix.app.kilowatt.model.beans.TabInfo
import welvonix.app.kilowatt.model.beans.UpData
import welvonix.app.kilowatt.ui.guide.GuideActivity
import welvonix.app.kilowatt.ui.home.HomeFragment
import welvonix.app.kilowatt.ui.main.MainActivity
import welvonix.app.kilowatt.ui.main.adapter.MainPageTabAdapter
import welvonix.app.kilowatt.ui.mine.MineFragment
import welvonix.app.kilowatt.ui.splash.SplashActivity
import welvonix.app.kilowatt.ui.web.WebTabFragment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Holds the controller of the MainActivity a test started, so tearDown can take it through
     * pause, stop and destroy.
     */
    private var main: ActivityController<MainActivity>? = null

    @Before
    fun setUp() {
        TestServer.reset()
    }

    @After
    fun tearDown() {
        // If a test never built MainActivity, main is null and nothing is torn down.
        main?.pause()?.stop()?.destroy()
    }

    private fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    private fun startMain(): MainActivity {
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        return main!!.get()
    }

    private fun loadConfig() {
        // The flag is cleared first, so the wait ends on this load and not on one that finished
        // earlier.
        AppConfigManager.configReady = false
        AppConfigManager.loadConfigForCity()
        waitFor { AppConfigManager.configReady }
    }

    @Test
    fun splashOpensTheGuideOncePerVersionThenTheMainScreen() {
        // With nothing stored for the guide, the activity the splash starts as it finishes is the
        // guide.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor { splash.isFinishing }
        assertEquals(GuideActivity::class.java.name, nextStarted()?.component?.className)

        val guide = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        val pager = guide.findViewById<ViewPager2>(R.id.view_pager)
        // Jumps to the third page, whose click area is the way on to the main screen.
        pager.setCurrentItem(2, false)
        waitFor { pager.findViewById<View>(R.id.view_click_span)?.visibility == View.VISIBLE }
        pager.findViewById<View>(R.id.view_click_span).performClick()
        assertEquals(MainActivity::class.java.name, nextStarted()?.component?.className)

        // Once the guide has been passed, a second splash goes straight to the main screen.
        val again = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor { again.isFinishing }
        assertEquals(MainActivity::class.java.name, nextStarted()?.component?.className)
    }

    @Test
    fun tabAdapterMakesOnePagePerKnownTabType() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val adapter = MainPageTabAdapter(activity)
        // Types 1, 3 and 4 make pages and type 9 makes none, so three pages remain, in the order
        // given.
        adapter.updateTabs(listOf(TabInfo(type = 1), TabInfo(type = 9), TabInfo(type = 3), TabInfo(type = 4, target = "https://h5.example.com/a")))
        assertEquals(3, adapter.itemCount)
        assertTrue(adapter.getFragment(0) is HomeFragment)
        assertTrue(adapter.getFragment(1) is MineFragment)
        // A web tab's page carries its tab's target as url.
        assertEquals("https://h5.example.com/a", (adapter.getFragment(2) as WebTabFragment).url)
        assertEquals(2, adapter.indexOfTabType(MainPageTabType.MINE))
        assertEquals(-1, adapter.indexOfTabType(MainPageTabType.SHOP))
    }

    @Test
    fun withoutTabsTheMainScreenShowsAnErrorAndRetryShowsTheHomePageThenItsGuide() {
        // With no config there are no tabs, and that is what brings up the error view.
        AppConfigManager.config = null
        val activity = startMain()
        val error = activity.findViewById<View>(R.id.error_container)
        val guide = activity.findViewById<View>(R.id.guideline)
        assertEquals(View.VISIBLE, error.visibility)
        // the start-up guide step finds no home page: no overlay over the error view
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.GONE, guide.visibility)
        // Retry has to bring the tabs and hide the error before the guide step can find the home
        // page.
        activity.findViewById<TextView>(R.id.tv_retry).performClick()
        waitFor { error.visibility == View.GONE }
        assertEquals(4, activity.findViewById<TabLayout>(R.id.tab_layout).tabCount)
        waitFor { guide.visibility == View.VISIBLE }
        val recommend = activity.findViewById<View>(R.id.cons_top_recommend)
        assertTrue(recommend.isShown)
        // The need-guide flag, read back from preferences, is true once the overlay is up.
        assertTrue(activity.get(GuideActivity.needGuideKey, false))
        // its first picture lies over its view as laid out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // Turns a view's window coordinates into a list, so two positions can be compared with
        // assertEquals.
        val at = { view: View -> IntArray(2).also { view.getLocationInWindow(it) }.toList() }
        // The overlay's first child is the guide picture, moved by translation to the recommend
        // view's window position.
        assertEquals(at(recommend), at((guide as ViewGroup).getChildAt(0)))
    }

    @Test
    fun aFreshConfigWithTheSameTabsKeepsThePagesAndOtherTabsReplaceThem() {
        loadConfig()
        val activity = startMain()
        waitFor { activity.findViewById<View>(R.id.cons_top_recommend)?.isShown == true }
        val homePages = { activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment>() }
        // Exactly one home page exists before the reload.
        val home = homePages().single()
        loadConfig()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Reloading the same config keeps the very same fragment instance.
        assertSame(home, homePages().single())
        // Reversed order counts as different tabs; posting the ready event by hand makes the
        // screen rebuild them with a new home page.
        AppConfigManager.config!!.tabs = AppConfigManager.getTabs().reversed()
        LiveEventBus.get(AppConfigReadyEvent::class.java).post(AppConfigReadyEvent())
        // The wait ends only when a single home page exists and it is not the old one.
        waitFor { homePages().singleOrNull().let { it != null && it !== home } }
    }

    @Test
    fun updateDialogShowsAtItsStartupStepOnlyForANewerVersion() {
        loadConfig()
        // Sets a version one above the build's, marked as forced.
        AppConfigManager.config!!.force_update = UpData(version_code = BuildConfig.VERSION_CODE + 1, is_force = 1)
        val updates = { ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>() }
        // created with its config, not yet resumed: the start-up order has not reached the update step
        main = Robolectric.buildActivity(MainActivity::class.java).create().start()
        assertEquals(0, updates().size)
        // Once the activity is resumed and visible, the dialog has to appear with no further
        // steps.
        main!!.postCreate(null).resume().visible()
        waitFor { updates().any { it.isShowing } }
        // This is destroyed by hand because startMain below replaces main, which tearDown then
        // closes.
        main?.pause()?.stop()?.destroy()
        ShadowDialog.reset()
        // A version equal to the build's shows no dialog, even after two idle seconds.
        AppConfigManager.config!!.force_update = UpData(version_code = BuildConfig.VERSION_CODE)
        startMain()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(0, updates().size)
    }

    @Test
    fun jumpBackAndForegroundRules() {
        loadConfig()
        val activity = startMain()
        main!!.newIntent(Intent(app, MainActivity::class.java).putExtra(MainActivity.JUMP_TO_TAB_EXTRA, MainPageTabType.MINE))
        // The pager lands on the mine tab, which is expected at index 3.
        assertEquals(3, activity.findViewById<ViewPager2>(R.id.view_pager).currentItem)

        // back twice within two seconds exits
        activity.onBackPressed()
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast())
        // The first back press only shows the toast; the second, right after it, finishes the
        // activity.
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)

        // back in the foreground after more than two minutes: the splash, as a hot boot
        shadowOf(app).clearNextStartedActivities()
        // 60_000 ms is one minute, under the two-minute limit, so nothing starts.
        LiveEventBus.get(AppForegroundEvent::class.java).post(AppForegroundEvent(60_000))
        waitFor { true }
        assertNull(nextStarted())
        // 120_001 ms passes 120_000 by one, so the splash starts with the hot-boot extra set.
        LiveEventBus.get(AppForegroundEvent::class.java).post(AppForegroundEvent(120_001))
        waitFor { true }
        assertTrue(nextStarted()!!.getBooleanExtra(SplashActivity.EXTRA_IS_HOT_BOOT, false))
    }

    @Test
    fun oneKeyLoginInitOpensTheStartupGate() {
        // Both flags are cleared first; the gate stays closed after the first result and is ready
        // after the second.
        StartupGate.INSTANCE.setPolicyAccepted(false)
        StartupGate.INSTANCE.setPermissionGranted(false)
        AppInitializer.onOneKeyLoginResult(1011, "")
        assertFalse(StartupGate.INSTANCE.isReady())
        AppInitializer.onOneKeyLoginResult(1022, "")
        assertTrue(StartupGate.INSTANCE.isReady())
    }
}
