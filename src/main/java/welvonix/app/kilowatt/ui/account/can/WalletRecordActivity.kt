/*
 * Hosts a ViewPager2 whose pages share this activity's WalletViewModel, handed over through the
 * pager adapter, with TabLayout titles taken from the adapter's pageTitle.
 */
package welvonix.app.kilowatt.ui.account.can

import androidx.activity.viewModels
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.android.synthetic.main.activity_wallet_record.*
import welvonix.app.kilowatt.R
import welvonix.app.kilowatt.ui.BaseAppActivity
import welvonix.app.kilowatt.ui.account.can.adapter.WalletRecordPagerAdapter

/**
 * Receipts and withdrawals in two tabs; EXTRA_SHOW_WITHDRAWAL_PAGE opens on the withdrawals.
 */
class WalletRecordActivity : BaseAppActivity() {

    companion object {
        const val EXTRA_SHOW_WITHDRAWAL_PAGE = "EXTRA_SHOW_WITHDRAWAL_PAGE"
    }

    private val viewModel: WalletViewModel by viewModels()

    override fun getLayoutId(): Int = R.layout.activity_wallet_record

    override fun getPageName(): String = "钱包记录"

    override fun initView() {
        val pagerAdapter = WalletRecordPagerAdapter(this)
        // The view model is set before the adapter is attached, so pages created later can already
        // reach it.
        pagerAdapter.setViewModel(viewModel)
        view_pager.adapter = pagerAdapter
        TabLayoutMediator(tab_layout, view_pager) { tab, position ->
            tab.text = pagerAdapter.pageTitle(position)
        }.attach()
        if (intent.getBooleanExtra(EXTRA_SHOW_WITHDRAWAL_PAGE, false)) {
            // Index 1 is the withdrawals tab; false skips the scroll animation.
            view_pager.setCurrentItem(1, false)
        }
    }
}
