/*
 * Covers the wallet record list, from its adapter up to the screens that page it. The adapter is
 * checked on its own, with no screen: a placeholder row when it is empty, and a title colour for
 * each withdrawal status. The wallet and record screens are started against the reset API server
 * with a logged-in token, and waitFor, which runs the main looper until a check holds, bridges the
 * answers that come back on network threads. The paging checks rely on the server's data: 12
 * money-saved records, and 2 withdrawals that exist before the test adds 9.
 */
package welvonix.app.kilowatt

import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config.UserManager
import app.net.api.WalletRepository
import cn.buding.gumpert.common.model.APIResult
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import welvonix.app.kilowatt.model.beans.WalletRecordType
import welvonix.app.kilowatt.model.beans.WithdrawalRecord
import welvonix.app.kilowatt.ui.account.can.WalletActivity
import welvonix.app.kilowatt.ui.account.can.WalletRecordActivity
import welvonix.app.kilowatt.ui.account.can.WalletRecordFragment
import welvonix.app.kilowatt.ui.account.can.adapter.WalletRecordAdapter
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WalletRecordTest {

    @Test
    fun emptyListHasAPlaceholderRowAndWithdrawalsTheirStatusColour() {
        val adapter = WalletRecordAdapter(WalletRecordType.WITHDRAWAL)
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        // With no data the adapter still reports one row, the placeholder built as an
        // EmptyViewHolder.
        assertEquals(1, adapter.itemCount)
        assertTrue(adapter.onCreateViewHolder(parent, adapter.getItemViewType(0)) is WalletRecordAdapter.EmptyViewHolder)

        // Once data is added the placeholder gives way: four records give four rows, each bound
        // with the status it was made with.
        adapter.addData(listOf(2, 1, -1, 0).map { WithdrawalRecord(status = it) })
        val colours = (0 until adapter.itemCount).map {
            val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(it))
            adapter.onBindViewHolder(holder, it)
            // Withdrawal rows hide the detail line for every status tested.
            assertEquals(View.GONE, holder.itemView.findViewById<View>(R.id.tv_withdrawal_detail).visibility)
            holder.itemView.findViewById<TextView>(R.id.tv_withdrawal_title).currentTextColor
        }
        val grey = Color.parseColor("#aeaeae")
        // Status 2 is black, 1 is orange, and both -1 and 0 are grey.
        assertEquals(listOf(Color.BLACK, Color.parseColor("#ed7535"), grey, grey), colours)
    }

    @Test
    fun walletScreenShowsFiguresPaymentDetailsAndMoneySaved() {
        UserManager.accessToken = "kw-demo-token"
        TestServer.reset()
        val activity = Robolectric.buildActivity(WalletActivity::class.java).setup().get()
        val months = activity.findViewById<RecyclerView>(R.id.rv_payment_details)
        val saved = activity.findViewById<RecyclerView>(R.id.rv_money_saved).adapter!!
        // Two month groups in the payment details, and the first page of 10 money-saved records.
        waitFor { months.adapter!!.itemCount == 2 && saved.itemCount == 10 }
        assertTrue(activity.findViewById<TextView>(R.id.tv_wallet_info).text.startsWith("余额：25.5元"))
        // Each month row holds its own nested list, and the first one has 2 records.
        val december = months.getChildAt(0).findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(2, december.childCount)
        assertEquals("电动牙刷 声波震动", december.getChildAt(0).findViewById<TextView>(R.id.tv_title).text.toString())

        // 12 money-saved records: the end of the list loads page 2, and the empty page 3 ends it
        val refresh = activity.findViewById<SmartRefreshLayout>(R.id.refresh_money_saved)
        refresh.autoLoadMore()
        waitFor { saved.itemCount == 12 && refresh.state == RefreshState.None }
        refresh.autoLoadMore()
        waitFor { refresh.state == RefreshState.None }
        // Once the empty page has ended paging, autoLoadMore starts no further load and returns
        // false.
        assertFalse(refresh.autoLoadMore())
        assertEquals(12, saved.itemCount)
    }

    @Test
    fun withdrawalRecordsPageWithTheTotalOnPageOne() {
        // 11 withdrawals: a page of 10, then one more
        UserManager.accessToken = "kw-demo-token"
        TestServer.reset()
        runBlocking {
            // Saving an account gives the id that withdrawals need; the 9 withdrawals of 1 each
            // join the 2 already there, which makes 11 records and a total of 15 + 9 = 24.
            val account = (WalletRepository.saveWithdrawalAccount("张三", "1380000") as APIResult.Success).data.rc_account!!
            repeat(9) { WalletRepository.submitWithdrawal(1f, account.id) }
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), WalletRecordActivity::class.java)
        // The extra opens the record screen on its withdrawal page.
        val activity = Robolectric.buildActivity(WalletRecordActivity::class.java, intent.putExtra("EXTRA_SHOW_WITHDRAWAL_PAGE", true))
            .setup().get()
        // the pull-to-refresh animates: move the clock on
        val looper = shadowOf(Looper.getMainLooper())
        // Looked up again on each call, because the withdrawal fragment and its view may not exist
        // until the screen has built its pages.
        fun page() = activity.supportFragmentManager.fragments.filterIsInstance<WalletRecordFragment.Withdrawal>().firstOrNull()
        waitFor { looper.idleFor(Duration.ofMillis(50)); page()?.view != null && page()!!.mAdapter.mDataList.size == 10 }

        val fragment = page()!!
        val total = fragment.requireView().findViewById<TextView>(R.id.tv_amount)
        // Page 1 shows the total of all withdrawals, 24.0.
        assertEquals("24.0", total.text.toString())

        // Cleared so that the check after the next page can tell whether that page sets the total
        // again.
        total.text = ""
        // Loads the next page, which holds the 11th record.
        fragment.loadRecordData()
        waitFor { looper.idleFor(Duration.ofMillis(50)); fragment.mAdapter.mDataList.size == 11 }
        // Only page 1 sets the total, so it stays empty after page 2.
        assertEquals("", total.text.toString())
        // After two pages have loaded, the adapter's page counter reads 3.
        assertEquals(3, fragment.mAdapter.currentPage())
    }
}
