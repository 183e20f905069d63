/*
 * Wraps the wallet endpoints of ApiClient.walletService as suspend functions that callers run from
 * a coroutine. Each function makes a single service call, passes the response through handle() (or
 * handleAny() for withdrawals) and runs that inside execute, both inherited from ApiErrorHandler.
 * The object holds no state of its own, so calls can be made in any order.
 */
package app.net.api

import app.network.ApiClient
import app.network.ApiErrorHandler
import cn.buding.gumpert.common.model.APIResult
import welvonix.app.kilowatt.model.beans.PaymentDetailsBean
import welvonix.app.kilowatt.model.beans.ReceiptInfo
import welvonix.app.kilowatt.model.beans.TaskRewardInfo
import welvonix.app.kilowatt.model.beans.WalletInfo
import welvonix.app.kilowatt.model.beans.WalletMoneySavedInfo
import welvonix.app.kilowatt.model.beans.WithdrawalAccountEditResponse
import welvonix.app.kilowatt.model.beans.WithdrawalConfig
import welvonix.app.kilowatt.model.beans.WithdrawalInfo

/**
 * Being an object, it has a single shared instance, and every method reaches the service through
 * the same ApiClient.
 */
object WalletRepository : ApiErrorHandler() {
    /**
     * 获取我的钱包信息
     */
    suspend fun fetchWalletInfo(): APIResult<WalletInfo> = execute {
        ApiClient.walletService.getWalletInfo().handle()
    }


    /**
     *获取钱包我的——>收款详情
     */
    suspend fun fetchPaymentDetails(): APIResult<PaymentDetailsBean> = execute {
        ApiClient.walletService.getPaymentDetails().handle()
    }

    /**
     * 获取钱包余额与条件-提现配置
     */
    suspend fun fetchWithdrawalConfig(): APIResult<WithdrawalConfig> = execute {
        ApiClient.walletService.getWithdrawalConfig().handle()
    }

    /**
     * （分页）获取提现记录列表
     */
    suspend fun fetchWithdrawalInfo(page: Int): APIResult<WithdrawalInfo> = execute {
        // The page number goes to the service unchanged, and no range check happens here; the
        // receipt, task-reward and money-saved lists page the same way.
        ApiClient.walletService.getWithdrawalRecords(page).handle()
    }

    /**
     * 修改提现账户
     */
    suspend fun updateWithdrawalAccount(
        name: String,
        accountNumber: String
    ): APIResult<WithdrawalAccountEditResponse> = execute {
        ApiClient.walletService.updateWithdrawalAccount(name, accountNumber).handle()
    }

    /**
     *获取钱包我的——>收款记录
     */
    suspend fun fetchReceipt(page: Int): APIResult<ReceiptInfo> = execute {
        ApiClient.walletService.getReceipts(page).handle()
    }

    /**
     *获取钱包——>任务奖励
     */
    suspend fun fetchTaskReward(page: Int): APIResult<TaskRewardInfo>? = execute {
        // The declared return type is nullable, unlike the other fetches, so callers must
        // null-check the result before reading it.
        ApiClient.walletService.getTaskRewards(page).handle()
    }

    /**
     * 申请提现
     */
    suspend fun submitWithdrawal(amount: Float, accountId: Int): APIResult<*> = execute {
        // Uses handleAny() and returns APIResult<*>, so callers get no typed payload; amount and
        // accountId are sent exactly as given.
        ApiClient.walletService.withdraw(amount, accountId).handleAny()
    }

    /**
     * 保存提现账户
     */
    suspend fun saveWithdrawalAccount(
        name: String,
        accountNumber: String
    ): APIResult<WithdrawalAccountEditResponse> = execute {
        // Takes the same arguments and returns the same type as updateWithdrawalAccount, but calls
        // a separate service endpoint.
        ApiClient.walletService.saveWithdrawalAccount(name, accountNumber).handle()
    }

    /**
     * 获取省钱金额列表
     */
    suspend fun fetchMoneySaved(
        page: Int,
    ): APIResult<WalletMoneySavedInfo> = execute {
        ApiClient.walletService.getMoneySaved(page).handle()
    }


}
