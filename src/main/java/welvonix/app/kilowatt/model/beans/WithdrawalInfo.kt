package welvonix.app.kilowatt.model.beans

import java.io.Serializable

/**
 * One page of withdrawals, with the total withdrawn. A record's status is 1 under review, 2 paid,
 * -1 refused.
 */
data class WithdrawalInfo(
    var withdrawals: List<WithdrawalRecord> = emptyList(),
    var total_amount: Float = 0f
) : Serializable

data class WithdrawalRecord(
    var title: String = "",
    var amount_str: String = "",
    var updated_at: String = "",
    var describe: String = "",
    var status: Int = 0
) : BaseWalletRecord, Serializable {
    override fun getType(): WalletRecordType = WalletRecordType.WITHDRAWAL
}
