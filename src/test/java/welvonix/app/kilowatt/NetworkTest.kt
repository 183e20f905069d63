/*
 * Exercises the app's API layer against the local API server that TestServer starts, and each test
 * starts from the server's reset state. Calls go straight through the repository and API objects
 * inside runBlocking. Results are unwrapped by two helpers that cast an APIResult to Success or
 * Error, so a result of the other kind fails the test with a ClassCastException. Besides the
 * answers themselves, the tests check the side effects: the config being stored and announced, the
 * headers each request carries, the logout that an expired login triggers, and the balance a
 * withdrawal changes.
 */
package welvonix.app.kilowatt

import android.os.Looper
import app.config.AppConfigManager
import app.config.UserManager
import app.net.api.AppCommonApi
import app.net.api.HomeApi
import app.net.api.MineApi
import app.net.api.PrivilegeRepository
import app.net.api.TaskRepository
import app.net.api.WalletRepository
import cn.buding.gumpert.common.base.BaseApplication
import cn.buding.gumpert.common.model.APIResult
import com.jeremyliao.liveeventbus.LiveEventBus
import common.core.util.storage.pref.PreferenceUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import welvonix.app.kilowatt.kwevents.AppConfigReadyEvent
import welvonix.app.kilowatt.kwevents.UserLogoutEvent
import welvonix.app.kilowatt.model.beans.UserInfo

@RunWith(RobolectricTestRunner::class)
class NetworkTest {

    @Before
    fun setUp() {
        // Puts the server's data back to its start, so an account or withdrawal made in one test
        // does not shift the figures another test expects; the first call also starts the server
        // and points ApiConfig at it.
        TestServer.reset()
    }

    private fun <T> APIResult<T>.data(): T = (this as APIResult.Success).data

    private fun APIResult<*>.status(): Int = (this as APIResult.Error).exception.status

    @Test
    fun configFetchIsAppliedStoredAndAnnounced() {
        var events = 0
        // Registered before the load so that the count covers the post the load makes; the
        // assertion below expects exactly 1.
        LiveEventBus.get(AppConfigReadyEvent::class.java).observeForever { events++ }
        // Cleared first so that waitFor below passes only once this load has finished, not on a
        // flag left set by an earlier load.
        AppConfigManager.configReady = false
        AppConfigManager.loadConfigForCity()
        waitFor { AppConfigManager.configReady }
        assertEquals(listOf("首页", "商城", "活动", "我的"), AppConfigManager.getTabs().map { it.title })
        // The fetched config is kept as text under lastConfigKey; if nothing was stored, the empty
        // default fails the contains check.
        val stored = PreferenceUtils.get(BaseApplication.instance, AppConfigManager.lastConfigKey, "")
        assertTrue(stored.contains("search_white_domains"))
        assertEquals(1, events)
    }

    @Test
    fun everyServiceAnswersFromTheDataFile() = runBlocking {
        assertEquals(5, HomeApi.fetchHomePage().data().icons.size)
        assertEquals(4, HomeApi.fetchRecommendGoods(1, "", 1).data().goods.size)
        assertEquals("无线蓝牙耳机", AppCommonApi.searchKeyWord(3, "蓝牙耳机").data().goods_info?.title)
        // A keyword with no match comes back as an Error carrying the server's status and message,
        // not as a Success with no goods.
        val missing = AppCommonApi.searchKeyWord(3, "汽车轮胎") as APIResult.Error
        assertEquals(1923, missing.exception.status)
        assertEquals("未找到相关商品", missing.exception.msg)
        assertEquals(1, AppCommonApi.fetchToken(1, "￥KW8a7Hq2￥").data().popup_info?.popup_type)
        assertEquals("双十二返现翻倍", AppCommonApi.fetchEventDialog("home").data().title)
        val mine = MineApi.fetchMinePageConfig().data()
        assertNull(mine.user_info)
        assertEquals(2, mine.unread_msg)
        assertEquals(10, MineApi.fetchMineRecommends(1).data().goods.size)
        assertTrue(PrivilegeRepository.fetchPrivilegeConfig(false) is APIResult.Success)
        assertEquals("120", TaskRepository.fetchTaskInfo().data().task_amount)
    }

    @Test
    fun requestsCarryTheHeaderSet() = runBlocking<Unit> {
        UserManager.accessToken = "kw-demo-token"
        assertEquals("小瓦", MineApi.fetchMinePageConfig().data().user_info?.nickname)
        // Lowercased so the checks hold whatever case the header names arrive in; lastHeaders
        // holds the request just made.
        val headers = TestServer.server.lastHeaders.mapKeys { it.key.lowercase() }
        assertEquals("kw-demo-token", headers["x-buding-access-token"])
        assertEquals("kilowatt", headers["x-buding-channel"])
        assertEquals("1", headers["x-buding-city-id"])
        assertEquals("welvonix.app.kilowatt", headers["x-buding-app-package"])
        assertEquals("1.0.3", headers["x-buding-app-version"])
        assertEquals("android", headers["x-buding-os-type"])
        // Only their presence is checked, since their values depend on the device.
        assertTrue(headers.keys.containsAll(listOf("x-buding-oaid", "x-buding-network", "x-buding-latitude", "x-buding-push-token")))
    }

    @Test
    fun loginExpiredAnswerLogsTheUserOut() {
        UserManager.accessToken = "expired-token"
        UserManager.saveUserInfo(UserInfo(nickname = "小瓦"))
        var loggedOut = false
        LiveEventBus.get(UserLogoutEvent::class.java).observeForever { loggedOut = true }
        val result = runBlocking { WalletRepository.fetchWalletInfo() }
        // The server answers the expired token with 1004, and the login is already cleared when
        // fetchWalletInfo returns, as the next check shows.
        assertEquals(1004, result.status())
        assertFalse(UserManager.isLoggedIn())
        // The logout event is delivered on the main looper, so it is seen only after the looper
        // runs.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(loggedOut)
    }

    @Test
    fun withdrawalPastTheBalanceIsRefusedAndWithinItIsRecorded() = runBlocking {
        UserManager.accessToken = "kw-demo-token"
        // Before any account is saved, withdrawing to id 1 is refused with 1913.
        assertEquals(1913, WalletRepository.submitWithdrawal(10f, 1).status())
        val account = WalletRepository.saveWithdrawalAccount("张三", "13800000000").data().rc_account!!
        // 50 is more than the balance and is refused with 1912; 10 goes through and leaves 25.5 -
        // 10 = 15.5.
        assertEquals(1912, WalletRepository.submitWithdrawal(50f, account.id).status())
        assertTrue(WalletRepository.submitWithdrawal(10f, account.id) is APIResult.Success)
        assertEquals(15.5f, WalletRepository.fetchWalletInfo().data().balance)
        val records = WalletRepository.fetchWithdrawalInfo(1).data()
        assertEquals("10.00", records.withdrawals.first().amount_str)
        // The total counts every withdrawal, so a total of 25 after this 10 means the data already
        // held 15 in withdrawals.
        assertEquals(25f, records.total_amount)
    }
}
