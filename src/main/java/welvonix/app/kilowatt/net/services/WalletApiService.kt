/*
 * Retrofit service for the wallet. GET requests read its figures, payment details, withdrawal
 * config and paged records. Form-encoded POSTs bind or change the Alipay account and submit a
 * withdrawal. Every call suspends and returns an APIResponse wrapping the matching bean.
 */
package welvonix.app.kilowatt.net.services

import cn.buding.gumpert.common.model.APIResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import welvonix.app.kilowatt.model.beans.PaymentDetailsBean
import welvonix.app.kilowatt.model.beans.ReceiptInfo
import welvonix.app.kilowatt.model.beans.TaskRewardInfo
import welvonix.app.kilowatt.model.beans.WalletInfo
import welvonix.app.kilowatt.model.beans.WalletMoneySavedInfo
import welvonix.app.kilowatt.model.beans.WithdrawalAccountEditResponse
import welvonix.app.kilowatt.model.beans.WithdrawalConfig
import welvonix.app.kilowatt.model.beans.WithdrawalInfo

interface WalletApiService {
    @GET("wallet/info")
    suspend fun getWalletInfo(): APIResponse<WalletInfo>

    @GET("wallet/payment_details")
    suspend fun getPaymentDetails(): APIResponse<PaymentDetailsBean>

    @GET("wallet/withdrawal_config")
    suspend fun getWithdrawalConfig(): APIResponse<WithdrawalConfig>

    @GET("wallet/withdrawals")
    suspend fun getWithdrawalRecords(@Query("page") page: Int): APIResponse<WithdrawalInfo>

    /**
     * The form fields name and account_number carry the holder's real name and Alipay account; the
     * answer holds the account as bound.
     */
    @FormUrlEncoded
    @POST("wallet/account/save")
    suspend fun saveWithdrawalAccount(
        @Field("name") name: String,
        @Field("account_number") accountNumber: String
    ): APIResponse<WithdrawalAccountEditResponse>

    /**
     * Takes the same fields as save; EditWithdrawalAccountActivity picks this one when
     * EXTRA_IS_EDIT is set.
     */
    @FormUrlEncoded
    @POST("wallet/account/update")
    suspend fun updateWithdrawalAccount(
        @Field("name") name: String,
        @Field("account_number") accountNumber: String
    ): APIResponse<WithdrawalAccountEditResponse>

    @GET("wallet/receipts")
    suspend fun getReceipts(@Query("page") page: Int): APIResponse<ReceiptInfo>

    @GET("wallet/task_rewards")
    suspend fun getTaskRewards(@Query("page") page: Int): APIResponse<TaskRewardInfo>

    /**
     * amount is sent as a form Float and account_id names the bound account; the answer body is
     * untyped.
     */
    @FormUrlEncoded
    @POST("wallet/withdraw")
    suspend fun withdraw(@Field("amount") amount: Float, @Field("account_id") accountId: Int): APIResponse<Any?>

    @GET("wallet/money_saved")
    suspend fun getMoneySaved(@Query("page") page: Int): APIResponse<WalletMoneySavedInfo>
}
