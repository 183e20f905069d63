/*
 * Loads the wallet figures, the payment details and the first money-saved page through
 * WalletViewModel, then keeps them in step. The balance shown is kept for the withdraw button,
 * money-saved pages are added as the list is scrolled, and a posted withdrawal success reloads the
 * figures.
 */
package welvonix.app.kilowatt.ui.account.can

import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import cn.buding.gumpert.common.base.BaseViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.activity_wallet.*
import welvonix.app.kilowatt.R
import welvonix.app.kilowatt.kwevents.WalletWithdrawalSuccessEvent
import welvonix.app.kilowatt.ui.BaseAppActivity
import welvonix.app.kilowatt.ui.account.can.adapter.PaymentDetailsAdapter
import welvonix.app.kilowatt.ui.account.can.adapter.WalletMoneySavedRecordAdapter

/**
 * The wallet: its figures, the payment details month by month and the money saved, with entries
 * to withdraw the balance and to the records.
 */
class WalletActivity : BaseAppActivity() {

    private val viewModel: WalletViewModel by viewModels()
    private val paymentAdapter = PaymentDetailsAdapter()
    private val moneySavedAdapter = WalletMoneySavedRecordAdapter()
    /**
     * The last balance from walletInfo; it stays 0 until the first answer, and it is passed as a
     * Serializable extra to WithdrawalActivity.
     */
    private var balance = 0f

    override fun getLayoutId(): Int = R.layout.activity_wallet

    override fun getPageName(): String = "我的钱包"

    override fun initView() {
        rv_payment_details.layoutManager = LinearLayoutManager(this)
        rv_payment_details.adapter = paymentAdapter
        rv_money_saved.layoutManager = LinearLayoutManager(this)
        rv_money_saved.adapter = moneySavedAdapter
        // Reaching the end of the money saved loads its next page.
        refresh_money_saved.setOnLoadMoreListener { viewModel.loadMoneySaved(moneySavedAdapter.currentPage()) }
        btn_withdrawal.setOnClickListener {
            startActivity<WithdrawalActivity> {
                putSerializable(WithdrawalActivity.EXTRA_WALLET_BALANCE_KEY, balance)
            }
        }
        btn_wallet_record.setOnClickListener { startActivity<WalletRecordActivity>() }
    }

    override fun bindData() {
        viewModel.walletInfo.observe(this) {
            balance = it.balance
            tv_wallet_info.text = "余额：${it.balance}元\n累计返现：${it.total_rc_amount}元\n待到账：${it.unconfirmed}元"
        }
        viewModel.paymentDetails.observe(this) { paymentAdapter.setList(it.list) }
        viewModel.moneySavedInfo.observe(this) {
            // The page is handed to the adapter; the next load-more asks for whatever
            // currentPage() then reports.
            moneySavedAdapter.addData(it.list)
            // An empty page ends the list.
            if (it.list.isEmpty()) refresh_money_saved.finishLoadMoreWithNoMoreData() else refresh_money_saved.finishLoadMore()
        }
        viewModel.refreshState.observe(this) {
            // A failed money-saved page closes the footer as failed; other states are ignored
            // here.
            if (it == BaseViewModel.RefreshState.LOAD_MORE_FAILED) refresh_money_saved.finishLoadMore(false)
        }
        // A withdrawal made elsewhere posts this event; refresh reloads only the wallet figures,
        // not the two lists.
        LiveEventBus.get(WalletWithdrawalSuccessEvent::class.java).observe(this) { viewModel.refresh() }

        // Three independent loads start together; money saved begins at the adapter's current
        // page.
        viewModel.refresh()
        viewModel.loadPaymentDetails()
        viewModel.loadMoneySaved(moneySavedAdapter.currentPage())
    }
}
