/*
 * Drives three screens under Robolectric against the reset API server: the shop fragment's paged
 * goods grid, the login screen's agreement links and one-key login, and the settings logout.
 * Network answers arrive on other threads, so each step that depends on them goes through waitFor,
 * which runs the main looper until the check holds. Results are read from views, the view model's
 * refresh state, LiveEventBus events and UserManager.
 */
package welvonix.app.kilowatt

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.config.UserManager
import app.status.AgreementUrls
import cn.buding.gumpert.common.base.BaseViewModel.RefreshState
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState as SmartState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import welvonix.app.kilowatt.kwevents.UserLoginEvent
import welvonix.app.kilowatt.model.beans.UserInfo
import welvonix.app.kilowatt.ui.account.login.LoginActivity
import welvonix.app.kilowatt.ui.account.setting.SettingsActivity
import welvonix.app.kilowatt.ui.mine.MineViewModel
import welvonix.app.kilowatt.ui.shop.ShopFragment
import welvonix.app.kilowatt.ui.web.WebViewActivity

@RunWith(RobolectricTestRunner::class)
class ShopAndAccountTest {

    @Before
    fun setUp() {
        TestServer.reset()
    }

    @Test
    fun shopLoadsTheGoodsGridThenReachesNoMoreData() {
        // A bare FragmentActivity hosts the fragment, so only the fragment's own code loads data.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ShopFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rv_shop)
        waitFor { list.adapter?.itemCount == 10 }
        // Asked with the fragment as owner, the provider returns the view model the fragment
        // itself uses, so this refreshState is the one its loads set.
        val state = ViewModelProvider(fragment)[MineViewModel::class.java].refreshState
        val smart = fragment.requireView().findViewById<SmartRefreshLayout>(R.id.smart)
        // Waits for the first refresh to settle before asking for more, so the next load is the
        // page-2 one.
        waitFor { smart.state == SmartState.None }
        smart.autoLoadMore()
        // Page 2 adds 2 goods to the 10 from page 1.
        waitFor { list.adapter?.itemCount == 12 && smart.state == SmartState.None }
        assertEquals(RefreshState.LOAD_MORE_SUCCESS, state.value)
        smart.autoLoadMore()
        // Page 3 brings no goods, so the state becomes NO_MORE_DATA and the count stays at 12.
        waitFor { state.value == RefreshState.NO_MORE_DATA }
        assertEquals(12, list.adapter?.itemCount)
    }

    @Test
    fun oneKeyLoginKeepsTheUserAndAnnouncesIt() {
        var user: UserInfo? = null
        // Observed before the screen opens, so the login event posted after the tap is caught; the
        // user it carries is kept for the checks.
        LiveEventBus.get(UserLoginEvent::class.java).observeForever { user = it.user }
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val agreement = login.findViewById<TextView>(R.id.tv_agreement)
        val spans = (agreement.text as Spanned).getSpans(0, agreement.text.length, ClickableSpan::class.java)
        // Clicking each clickable span in the agreement text starts one activity per span; the
        // next line takes two off the queue.
        spans.forEach { it.onClick(agreement) }
        val opened = listOf(shadowOf(login).nextStartedActivity, shadowOf(login).nextStartedActivity)
        // Compared as a set, so the order of the links in the text does not matter, only that they
        // open the policy and terms URLs in WebViewActivity.
        assertEquals(setOf(AgreementUrls.policyUrl, AgreementUrls.termsUrl), opened.map { it.getStringExtra(WebViewActivity.EXTRA_URL) }.toSet())
        login.findViewById<View>(R.id.btn_one_key_login).performClick()
        waitFor { user != null }
        assertEquals("小瓦", user?.nickname)
        assertTrue(UserManager.isLoggedIn())
        // A finished login closes the login screen.
        assertTrue(login.isFinishing)
    }

    @Test
    fun settingsLogsTheUserOut() {
        UserManager.accessToken = "kw-demo-token"
        UserManager.saveUserInfo(UserInfo(nickname = "小瓦"))
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.btn_logout).performClick()
        // The logout takes effect on the click itself, with no wait, and the settings screen
        // closes.
        assertFalse(UserManager.isLoggedIn())
        assertTrue(settings.isFinishing)
    }
}
