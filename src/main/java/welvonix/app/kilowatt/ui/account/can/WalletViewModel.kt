/*
 * Each load runs a WalletRepository call in a named BaseViewModel coroutine and pushes a
 * successful result into its LiveData. On failure the old value stays. Paged loads also turn
 * success or failure into a RefreshState for the given page. withdraw posts the raw APIResult so
 * the screen can read errors itself.
 */
package welvonix.app.kilowatt.ui.account.can

import androidx.lifecycle.MutableLiveData
import app.net.api.WalletRepository
import cn.buding.gumpert.common.base.BaseViewModel
import cn.buding.gumpert.common.model.APIResult
import welvonix.app.kilowatt.model.beans.PaymentDetailsBean
import welvonix.app.kilowatt.model.beans.ReceiptInfo
import welvonix.app.kilowatt.model.beans.WalletInfo
import welvonix.app.kilowatt.model.beans.WalletMoneySavedInfo
import welvonix.app.kilowatt.model.beans.WithdrawalConfig
import welvonix.app.kilowatt.model.beans.WithdrawalInfo

/**
 * The wallet, its withdrawal and its records, from WalletRepository. Record pages report
 * refreshState by page: page 1 is a refresh, later pages a load-more.
 */
class WalletViewModel : BaseViewModel() {
    val walletInfo = MutableLiveData<WalletInfo>()
    val withdrawalConfig = MutableLiveData<WithdrawalConfig>()
    val withdrawalResult = MutableLiveData<APIResult<*>>()
    val receiptInfo = MutableLiveData<ReceiptInfo>()
    val withdrawalInfo = MutableLiveData<WithdrawalInfo>()
    val paymentDetails = MutableLiveData<PaymentDetailsBean>()
    val moneySavedInfo = MutableLiveData<WalletMoneySavedInfo>()

    fun refresh() = launch("walletInfo") {
        WalletRepository.fetchWalletInfo().into(walletInfo)
    }

    fun loadWithdrawalConfig() = launchRequest("withdrawalConfig") {
        WalletRepository.fetchWithdrawalConfig().into(withdrawalConfig)
    }

    fun withdraw(amount: Float, accountId: Int) = launchRequest("withdraw") {
        // Both Success and Error are posted, unlike the into-based loads, which drop failures.
        withdrawalResult.value = WalletRepository.submitWithdrawal(amount, accountId)
    }

    fun loadReceiptRecords(page: Int) = launch("receipts") {
        // All three paged loads write the same _refreshState, so a screen observing it must know
        // which list it is loading.
        _refreshState.value = WalletRepository.fetchReceipt(page).intoPage(receiptInfo, page)
    }

    fun loadWithdrawalRecords(page: Int) = launch("withdrawals") {
        _refreshState.value = WalletRepository.fetchWithdrawalInfo(page).intoPage(withdrawalInfo, page)
    }

    fun loadPaymentDetails() = launch("paymentDetails") {
        WalletRepository.fetchPaymentDetails().into(paymentDetails)
    }

    fun loadMoneySaved(page: Int) = launch("moneySaved") {
        _refreshState.value = WalletRepository.fetchMoneySaved(page).intoPage(moneySavedInfo, page)
    }

    /**
     * Writes only on Success and reports whether it did; an Error leaves the LiveData's last value
     * untouched, so observers are not called.
     */
    private fun <T> APIResult<T>.into(data: MutableLiveData<T>): Boolean {
        if (this is APIResult.Success) data.value = this.data
        return this is APIResult.Success
    }

    /**
     * E.g. a failed page 3 gives loadFailed(3), a load-more failure; page 1 counts as a refresh.
     */
    private fun <T> APIResult<T>.intoPage(data: MutableLiveData<T>, page: Int): RefreshState =
        if (into(data)) RefreshState.loadSuccess(page) else RefreshState.loadFailed(page)
}
