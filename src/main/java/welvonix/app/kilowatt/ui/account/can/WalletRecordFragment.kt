/*
 * Shows a paged list of wallet records with pull-to-refresh and load-more. Each nested subclass
 * builds its adapter in initView, asks the shared WalletViewModel for its own record kind by the
 * adapter's current page, and observes the matching LiveData to add rows. The base class watches
 * the view model's refresh state to end the refresh or load-more animation. setViewModel must be
 * called before bindData, because mViewModel is lateinit and read there.
 */
package welvonix.app.kilowatt.ui.account.can

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import cn.buding.gumpert.common.utils.ext.show
import app.wallet.click.WalletReceiptClickListener
import cn.buding.gumpert.common.base.BaseViewModel
import kotlinx.android.synthetic.main.fragment_wallet_record.*
import welvonix.app.kilowatt.R
import welvonix.app.kilowatt.model.beans.WalletRecordType
import welvonix.app.kilowatt.ui.BaseAppFragment
import welvonix.app.kilowatt.ui.account.can.adapter.WalletRecordAdapter

abstract class WalletRecordFragment : BaseAppFragment() {
    /**
     * Assigned by each subclass's initView after super.initView; the listeners set in the base
     * initView read it only when they fire.
     */
    lateinit var mAdapter: WalletRecordAdapter
    lateinit var mViewModel: WalletViewModel

    abstract fun loadRecordData()

    override fun getPageName(): String = "返现记录列表"

    override fun getLayoutId(): Int = R.layout.fragment_wallet_record

    override fun initView() {
        recycler_view.layoutManager = LinearLayoutManager(context)
        // With auto load-more off, the next page loads only through the load-more listener below.
        refresh_layout.setEnableAutoLoadMore(false)
        refresh_layout.setOnRefreshListener {
            // Start again from the first page
            mAdapter.resetPage()
            loadRecordData()
        }
        refresh_layout.setOnLoadMoreListener {
            // Unlike refresh, this does not reset the page, so it asks for whatever page the
            // adapter reports now.
            loadRecordData()
        }
    }

    override fun bindData() {
        // The failed states pass false so the layout ends with a failure result; any other state
        // is ignored.
        mViewModel.refreshState.observe(this) {
            when (it) {
                BaseViewModel.RefreshState.REFRESH_SUCCESS -> refresh_layout.finishRefresh()
                BaseViewModel.RefreshState.REFRESH_FAILED -> refresh_layout.finishRefresh(false)
                BaseViewModel.RefreshState.LOAD_MORE_SUCCESS -> refresh_layout.finishLoadMore()
                BaseViewModel.RefreshState.LOAD_MORE_FAILED -> refresh_layout.finishLoadMore(false)
                else -> {}
            }
        }
        // Starts the first load by firing the refresh listener once the fragment is resumed, which
        // resets the page and calls loadRecordData.
        lifecycleScope.launchWhenResumed {
            refresh_layout.autoRefresh()
        }
    }

    fun setViewModel(viewModel: WalletViewModel) {
        mViewModel = viewModel
    }

    class Receipt : WalletRecordFragment() {
        override fun initView() {
            super.initView()
            tv_type.text = "已返现（元）"
            // Creating the adapter after super.initView is enough, since the refresh listeners are
            // not triggered until bindData calls autoRefresh.
            mAdapter = WalletRecordAdapter(
                WalletRecordType.RECEIPT
            )
            recycler_view.adapter = mAdapter
            mAdapter.setClickListener(WalletReceiptClickListener(this))
        }

        override fun loadRecordData() {
            mViewModel.loadReceiptRecords(mAdapter.currentPage())
        }

        override fun bindData() {
            super.bindData()
            mViewModel.receiptInfo.observe(this) {
                // An empty list changes neither the rows nor the total; the refresh animation
                // still ends through the base observer.
                if (it.rclist.isNotEmpty()) {
                    // The total is shown with the first page only
                    if (mAdapter.currentPage() == 1) {
                        constraint_amount.show()
                        tv_amount.text = it.total_amount.toString()
                    }
                    mAdapter.addData(it.rclist)
                }
            }
        }
    }

    /**
     * Follows the same flow as Receipt, reading withdrawalInfo and setting no click listener.
     */
    class Withdrawal : WalletRecordFragment() {
        override fun initView() {
            super.initView()
            tv_type.text = "已提现（元）"
            mAdapter =
                WalletRecordAdapter(WalletRecordType.WITHDRAWAL)
            recycler_view.adapter = mAdapter
        }

        override fun loadRecordData() {
            mViewModel.loadWithdrawalRecords(mAdapter.currentPage())
        }

        override fun bindData() {
            super.bindData()
            mViewModel.withdrawalInfo.observe(this) {
                // As in Receipt, an empty list leaves the adapter and total as they are.
                if (it.withdrawals.isNotEmpty()) {
                    // The total is shown with the first page only
                    if (mAdapter.currentPage() == 1) {
                        constraint_amount.show()
                        tv_amount.text = it.total_amount.toString()
                    }
                    mAdapter.addData(it.withdrawals)
                }
            }
        }
    }

}
