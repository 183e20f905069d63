/*
 * Tests MineFragment in a bare FragmentActivity under Robolectric against a reset TestServer.
 * setUp attaches a fresh fragment and tearDown destroys the activity, so a test can call both to
 * start the tab again, as the message test does. The checks cover the logged-out and logged-in
 * header, the grids' column counts, opening an order entry, the message centre with its unread
 * dot, and showcase paging with ads.
 */
package welvonix.app.kilowatt

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config.UserManager
import com.blankj.utilcode.util.TimeUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import kotlinx.coroutines.job
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import welvonix.app.kilowatt.kwevents.UserLoginEvent
import welvonix.app.kilowatt.model.beans.UserInfo
import welvonix.app.kilowatt.ui.account.can.WalletViewModel
import welvonix.app.kilowatt.ui.account.message.MessageActivity
import welvonix.app.kilowatt.ui.mine.MineFragment
import welvonix.app.kilowatt.ui.mine.adapter.ShowcaseAdapter
import welvonix.app.kilowatt.ui.web.WebViewActivity

@RunWith(RobolectricTestRunner::class)
class MineTabTest {
    private var controller: ActivityController<FragmentActivity>? = null
    private lateinit var mine: MineFragment

    @Before
    fun setUp() {
        TestServer.reset()
        controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        mine = MineFragment()
        // The fragment is attached in setUp, so each test begins with the first loads already
        // requested.
        controller!!.get().supportFragmentManager.beginTransaction().add(android.R.id.content, mine).commitNow()
    }

    // the bus outlives a test: a page left open would answer the next test's events
    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
    }

    private fun <T : View> view(id: Int): T = mine.requireView().findViewById(id)

    /**
     * Column count of the grid behind the given RecyclerView.
     */
    private fun columns(id: Int) = (view<RecyclerView>(id).layoutManager as GridLayoutManager).spanCount

    @Test
    fun headerSwitchesFromLoggedOutToTheLoggedInUser() {
        // Three order entries show that the first data has arrived.
        waitFor { view<RecyclerView>(R.id.rv_order_collect_card).adapter?.itemCount == 3 }
        assertEquals(View.VISIBLE, view<View>(R.id.btn_login).visibility)
        assertEquals(View.GONE, view<View>(R.id.tv_user_name).visibility)
        // columns = min(icons, 4)
        assertEquals(3, columns(R.id.rv_order_collect_card))
        // The services grid has at least four icons here, so it is capped at four columns.
        assertEquals(4, columns(R.id.services_recycler_view))
        // the logged-out wallet request is answered 1004, which logs out whoever is logged in by then
        val wallet = ViewModelProvider(mine)[WalletViewModel::class.java].viewModelScope.coroutineContext.job
        waitFor { wallet.children.none() }

        // Setting the token and posting the login event makes the header load the user and the
        // wallet.
        UserManager.accessToken = "kw-demo-token"
        LiveEventBus.get(UserLoginEvent::class.java).post(UserLoginEvent(UserInfo()))
        // Both name and balance must match before the visibility checks.
        waitFor { view<TextView>(R.id.tv_user_name).text == "小瓦" && view<TextView>(R.id.tv_money).text == "25.5" }
        assertEquals(View.GONE, view<View>(R.id.btn_login).visibility)
        assertEquals(View.VISIBLE, view<View>(R.id.cons_vip).visibility)
        assertEquals(View.GONE, view<View>(R.id.cons_no_vip).visibility)
    }

    @Test
    fun orderEntryOpensItsTarget() {
        val orders = view<RecyclerView>(R.id.rv_order_collect_card)
        waitFor { orders.childCount == 3 }
        // Child 1 is the second order entry.
        orders.getChildAt(1).performClick()
        assertEquals("https://h5.example.com/orders/jd", shadowOf(controller!!.get()).nextStartedActivity.getStringExtra(WebViewActivity.EXTRA_URL))
    }

    @Test
    fun messageCentreListsTheMessagesNewestFirstAndClearsTheUnreadDot() {
        waitFor { view<View>(R.id.sticky_message_point_view).visibility == View.VISIBLE }
        view<View>(R.id.sticky_message_container).performClick()
        val intent = shadowOf(controller!!.get()).nextStartedActivity
        // Starting MessageActivity from the captured intent keeps whatever extras the tab passed.
        val messages = Robolectric.buildActivity(MessageActivity::class.java, intent).setup().get()
        val list = messages.findViewById<RecyclerView>(R.id.rv_message_list)
        // Two messages are listed, the newest first.
        waitFor { list.childCount == 2 }
        val first = list.getChildAt(0)
        assertEquals("双十二活动开始啦", first.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("领券下单，最高省 50 元", first.findViewById<TextView>(R.id.tv_content).text.toString())
        // The expected text is formatted with the same pattern in the default time zone, so the
        // check holds in any zone.
        assertEquals(TimeUtils.millis2String(1765929600000, "yyyy-MM-dd HH:mm"), first.findViewById<TextView>(R.id.tv_time).text.toString())

        // the next start of the mine tab: no unread messages since the visit
        controller?.pause()?.stop()?.destroy()
        // Calling setUp again also resets TestServer, so the hidden dot comes from the earlier
        // visit and not from different server data.
        setUp()
        waitFor { view<RecyclerView>(R.id.rv_order_collect_card).adapter?.itemCount == 3 }
        // One more round after the data, so the dot's state is final.
        waitFor { true }
        assertEquals(View.GONE, view<View>(R.id.sticky_message_point_view).visibility)
    }

    @Test
    fun showcasePageOneReplacesAndPageTwoAppendsWithAds() {
        val showcase = view<RecyclerView>(R.id.showcase_recycler_view)
        val adapter = showcase.adapter as ShowcaseAdapter
        // ten goods and the ad loaded with them; an ad row spans both columns
        val refresh = view<SmartRefreshLayout>(R.id.refresh_layout)
        waitFor { adapter.itemCount == 11 && refresh.state == RefreshState.None }
        // Row 10 is the ad and spans both columns, while goods rows span one.
        assertEquals(2, adapter.createSpanSizeLookup().getSpanSize(10))
        assertEquals(1, adapter.createSpanSizeLookup().getSpanSize(0))
        refresh.autoLoadMore()
        // Page 2 adds three rows.
        waitFor { adapter.itemCount == 14 && refresh.state == RefreshState.None }
        refresh.autoRefresh()
        // Eleven rows again with currentPage at 2 show that the refresh replaced the list instead
        // of appending to it.
        waitFor { adapter.currentPage == 2 && adapter.itemCount == 11 }
    }
}
