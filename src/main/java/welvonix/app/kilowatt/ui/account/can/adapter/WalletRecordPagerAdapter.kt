/*
 * Two-page ViewPager2 adapter. Page 0 is the Receipt record fragment titled 已返现, page 1 is the
 * Withdrawal fragment titled 已提现, and each page is handed the same WalletViewModel.
 */
package welvonix.app.kilowatt.ui.account.can.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import welvonix.app.kilowatt.ui.account.can.WalletRecordFragment
import welvonix.app.kilowatt.ui.account.can.WalletViewModel

class WalletRecordPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

    /**
     * setViewModel must be called before any page is created, because createFragment reads this
     * lateinit and throws UninitializedPropertyAccessException if it is unset.
     */
    private lateinit var mViewModel: WalletViewModel

    fun setViewModel(viewModel: WalletViewModel) {
        this.mViewModel = viewModel
    }

    override fun createFragment(position: Int): Fragment {
        // Any position other than 0 yields the Withdrawal fragment.
        val fragment =
            if (position == 0) WalletRecordFragment.Receipt() else WalletRecordFragment.Withdrawal()
        fragment.setViewModel(mViewModel)
        return fragment
    }

    override fun getItemCount(): Int {
        return 2
    }

    fun pageTitle(position: Int): String {
        return if (position == 0) "已返现" else "已提现"
    }
}
