/*
 * Drives HomeFragment inside a bare FragmentActivity under Robolectric and checks what it shows
 * and opens once TestServer has answered. startHome attaches the fragment and settles the main
 * looper until the top banner has data. The tests then find views through view(), click them and
 * read the URL extra of the started activity through openedUrl. Click reports are read back from
 * the log under the MobclickAgent tag. The companion registers KilowattRouter with LinkNavigator
 * when the class loads, before any test opens a link. The last test uses HomeGoodsAdapter on its
 * own, with no activity.
 */
package welvonix.app.kilowatt

import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ui.home.HomeBannerListener
import app.ui.home.adapter.HomeShopItem
import cn.buding.core.nebulae.model.bean.NebulaeNativeAd
import cn.buding.gumpert.common.router.LinkNavigator
import com.google.android.material.tabs.TabLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.zhpan.bannerview.BannerViewPager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import welvonix.app.kilowatt.kwevents.GuideEvent
import welvonix.app.kilowatt.kwevents.PupoDialogEvent
import welvonix.app.kilowatt.kwevents.WebPageOpenEvent
import welvonix.app.kilowatt.model.beans.CommonService
import welvonix.app.kilowatt.model.beans.RecommendGood
import welvonix.app.kilowatt.ui.account.message.MessageActivity
import welvonix.app.kilowatt.ui.home.HomeFragment
import welvonix.app.kilowatt.ui.home.HomeShopFragment
import welvonix.app.kilowatt.ui.home.adapter.HomeGoodsAdapter
import welvonix.app.kilowatt.ui.web.WebViewActivity
import welvonix.app.kilowatt.utils.KilowattRouter
import welvonix.app.kilowatt.widget.dialog.AppEventDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomePageTest {

    /**
     * Nullable because the adapter-only test never builds an activity, and tearDown then skips the
     * whole chain.
     */
    private var controller: ActivityController<FragmentActivity>? = null
    private lateinit var activity: FragmentActivity
    private lateinit var home: HomeFragment

    @Before
    fun setUp() {
        // Resets TestServer and clears Robolectric's queue of started activities, so openedUrl and
        // nextStartedActivity only see intents from this test.
        TestServer.reset()
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
    }

    // the bus outlives a test: a page left open would answer the next test's events
    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
    }

    /**
     * The caller names the view type at the call site, so a wrong type fails where the view is
     * used.
     */
    private fun <T : View> view(id: Int): T = home.requireView().findViewById(id)

    /** Runs the main looper, clock included (refresh animations), until the condition holds. */
    private fun settle(condition: () -> Boolean) = waitFor {
        // Advancing the clock 100 ms per round lets delayed posts and animations run, not only
        // tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        condition()
    }

    private fun startHome() {
        controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        activity = controller!!.get()
        home = HomeFragment()
        // commitNow attaches the fragment at once, so its view exists when settle starts checking.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
        // A filled top banner marks the home data as loaded, and every later assertion relies on
        // that.
        settle { view<BannerViewPager<CommonService>>(R.id.home_top_banner).data.isNotEmpty() }
    }

    /**
     * Each click report is taken as the message of a log entry under this tag.
     */
    private fun clicks() = ShadowLog.getLogsForTag("MobclickAgent").map { it.msg }

    @Test
    fun homePageShowsTheServerDataAndOpensClickedTargets() {
        var guides = 0
        // Registered before startHome so that guide events posted while the page loads are
        // counted; observeForever needs no lifecycle owner.
        LiveEventBus.get(GuideEvent::class.java).observeForever { guides++ }
        startHome()
        assertEquals(2, view<BannerViewPager<CommonService>>(R.id.home_top_banner).data.size)
        assertEquals(1, view<BannerViewPager<CommonService>>(R.id.home_bottom_banner).data.size)
        val services = view<RecyclerView>(R.id.rv_home_service)
        // Five service entries, set out in as many grid columns.
        assertEquals(5, services.adapter!!.itemCount)
        assertEquals(5, (services.layoutManager as GridLayoutManager).spanCount)
        assertEquals(3, view<RecyclerView>(R.id.rv_welfare_center).adapter!!.itemCount)
        // For the loaded data, recommend slot 4 is shown and slot 5 is hidden.
        assertEquals(View.VISIBLE, view<View>(R.id.iv_recommend_4).visibility)
        assertEquals(View.GONE, view<View>(R.id.iv_recommend_5).visibility)
        assertEquals("搜索商品领隐藏券", view<TextView>(R.id.tv_search).text.toString())
        assertEquals(1, view<ViewGroup>(R.id.fl_banner).childCount)
        assertTrue(guides > 0)

        // pull to refresh reloads and ends
        val refresh = view<SmartRefreshLayout>(R.id.refresh_layout)
        refresh.autoRefresh()
        // autoRefresh leaves the None state at once, so settling back to None shows the reload has
        // ended.
        assertTrue(refresh.state != RefreshState.None)
        settle { refresh.state == RefreshState.None }

        view<View>(R.id.iv_recommend_2).performClick()
        // openedUrl takes the next started activity, so each check uses up one intent.
        assertEquals("https://h5.example.com/one", openedUrl())
        assertTrue(clicks().any { it.contains("首页=福利秒杀-一元抢") })

        view<View>(R.id.sticky_message_container).performClick()
        assertEquals(MessageActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The unread dot is hidden as soon as the message entry is clicked.
        assertEquals(View.GONE, view<View>(R.id.sticky_message_point_view).visibility)

        // a failed banner ad hides its container
        HomeBannerListener(home).j("placeholder")
        assertEquals(View.GONE, view<View>(R.id.fl_banner).visibility)
        // The container is emptied as well as hidden, so no old child stays behind.
        assertEquals(0, view<ViewGroup>(R.id.fl_banner).childCount)
    }

    @Test
    fun showcasePagesLoadGoodsWithTheActivityAndAds() {
        startHome()
        // Three showcase groups give three tabs.
        assertEquals(3, view<TabLayout>(R.id.showcase_tab_layout).tabCount)
        // The first HomeShopFragment among the child fragments is the page of the first tab.
        val shop = home.childFragmentManager.fragments.filterIsInstance<HomeShopFragment>().first()
        val adapter = shop.mAdapter
        // Six rows: the ad, the activity row and four goods.
        settle { adapter.data.size == 6 }
        // page 1: the group's activity first, then its four goods; the ad went in at 0
        assertEquals(listOf(3, 2, 1, 1, 1, 1), adapter.data.map { it.itemType })
        // Row 1 is the type-2 row, and it carries the activity as goodAd.
        assertEquals("今日爆款", adapter.data[1].goodAd!!.title)

        shop.requireView().findViewById<SmartRefreshLayout>(R.id.showcase_refresh_layout).autoLoadMore()
        // getPage reaching 3 marks the load-more as done.
        settle { adapter.getPage() == 3 }
        // The second page only appends one type-3 row to the six of page 1.
        assertEquals(listOf(3, 2, 1, 1, 1, 1, 3), adapter.data.map { it.itemType })

        val list = shop.requireView().findViewById<RecyclerView>(R.id.rv_home_shop)
        // Position 2 is the first goods row, after the ad and the activity row.
        val good = list.findViewHolderForAdapterPosition(2)!!.itemView
        assertEquals("券后", good.findViewById<TextView>(R.id.tv_new_price_desc).text.toString())
        good.performClick()
        assertEquals(adapter.data[2].good!!.target, openedUrl())
    }

    @Test
    @Config(qualifiers = "xhdpi") // 2 px a dp
    fun goodsTypeDialogSwitchesThePagerAndTheTabIsRestyled() {
        startHome()
        // the dialog opens right below the category icon, in pixels
        val below = view<View>(R.id.cons_header).bottom + view<View>(R.id.iv_shop_type).height
        view<View>(R.id.iv_shop_type).performClick()
        assertEquals(below, home.mGoodsTypeDialog.window!!.attributes.y)
        // The dialog's content root is cast to a RecyclerView, so any other layout fails here.
        val rows = home.mGoodsTypeDialog.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView
        // Rows get holders only after layout, so the test waits for row 2 before clicking it.
        settle { rows.findViewHolderForAdapterPosition(2) != null }
        rows.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // Picking row 2 moves the pager to page 2 and must also close the dialog.
        settle { view<ViewPager2>(R.id.showcase_view_pager).currentItem == 2 }
        assertFalse(home.mGoodsTypeDialog.isShowing)

        val tabs = view<TabLayout>(R.id.showcase_tab_layout)
        val title = { i: Int -> tabs.getTabAt(i)!!.customView!!.findViewById<TextView>(R.id.tv_tab_title) }
        assertEquals(2, tabs.selectedTabPosition)
        // textSize is in pixels: the selected title is orange at 15 × 2 = 30 px, the others grey
        // at 13 × 2 = 26 px.
        assertEquals(Color.parseColor("#F25D1B"), title(2).currentTextColor)
        assertEquals(15f * 2, title(2).textSize)
        assertEquals(Color.parseColor("#666666"), title(0).currentTextColor)
        assertEquals(13f * 2, title(0).textSize)

        // new groups replace the pages built for the old ones
        val groups = home.mShowcaseAdapter.mData.reversed()
        // After reversing, position 2 holds the old group 0, so a page kept from before would
        // carry the wrong argument.
        home.mShowcaseAdapter.replaceData(groups)
        // One round of the looper lets the pager rebuild its fragments.
        settle { true }
        // ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its item id, so this
        // finds the page now at position 2.
        val page = home.childFragmentManager.findFragmentByTag("f" + home.mShowcaseAdapter.getItemId(2))!!
        assertEquals(groups[2], page.requireArguments().getSerializable(HomeShopFragment.HOME_GOODS))
    }

    @Test
    fun homePopupOpensItsLinkAndClosesWhenThatPageOpens() {
        startHome()
        // The posted event makes the home page show AppEventDialog under the tag event_dialog.
        LiveEventBus.get(PupoDialogEvent::class.java).post(PupoDialogEvent())
        settle { home.childFragmentManager.findFragmentByTag("event_dialog") != null }
        val dialog = home.childFragmentManager.findFragmentByTag("event_dialog") as AppEventDialog
        // A click on the dialog's root view opens its link and sends an AlertElementClick report.
        dialog.requireView().performClick()
        assertEquals("https://h5.example.com/event/1212", openedUrl())
        assertTrue(clicks().any { it.startsWith("AlertElementClick") && it.contains("活动弹窗=home-双十二返现翻倍") })

        // Announcing that the same URL's page has opened must dismiss the popup.
        LiveEventBus.get(WebPageOpenEvent::class.java).post(WebPageOpenEvent("https://h5.example.com/event/1212"))
        settle { home.childFragmentManager.findFragmentByTag("event_dialog") == null }
    }

    @Test
    fun adsGoInEveryTenItemsAndAreRemovedByTheirAd() {
        // The adapter runs here with no RecyclerView attached.
        val adapter = HomeGoodsAdapter()
        // Twenty-five goods rows of type 1, titled by their index.
        adapter.setList(List(25) { HomeShopItem(RecommendGood(title = "$it"), null, null, 1) })
        val inserted = ArrayList<Int>()
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // Only the start of each insert is recorded.
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { inserted += positionStart }
        })
        // Three ads among 25 goods land at 0, 10 and 20. Each position counts the ads already
        // placed, so the ads sit at every tenth row of the growing list.
        adapter.addAds(List(3) { NebulaeNativeAd("ad$it") })
        // a shown list hears of each ad as an inserted row
        assertEquals(listOf(0, 10, 20), inserted)
        val adPositions = { adapter.data.indices.filter { adapter.data[it].itemType == HomeGoodsAdapter.TYPE_AD } }
        assertEquals(listOf(0, 10, 20), adPositions())
        // A new NebulaeNativeAd built with the same argument removes the ad at 10, and the ad that
        // was at 20 moves up to 19.
        adapter.removeAd(NebulaeNativeAd("ad1"))
        assertEquals(listOf(0, 19), adPositions())
        // 25 goods plus the two ads that remain.
        assertEquals(27, adapter.data.size)
    }

    // the URL of the web page the last click opened
    private fun openedUrl(): String? =
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.getStringExtra(WebViewActivity.EXTRA_URL)

    companion object {
        // Runs when the class is first initialised, before any test body, so links opened in tests
        // go through KilowattRouter.
        init {
            LinkNavigator.registerRouter(KilowattRouter)
        }
    }
}
