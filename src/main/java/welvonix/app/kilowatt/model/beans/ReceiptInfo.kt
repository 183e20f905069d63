/*
 * A receipt page keeps total_amount as a number, while each record's amount_str stays display
 * text.
 */
package welvonix.app.kilowatt.model.beans

import java.io.Serializable

/**
 * One page of cash-back receipts, with the total received.
 */
data class ReceiptInfo(
    var rclist: List<ReceiptRecord> = emptyList(),
    var total_amount: Float = 0f
) : Serializable

data class ReceiptRecord(
    var icon: String = "",
    var title: String = "",
    var amount_str: String = "",
    var rc_settle_at: String = "",
    var describe: String = "",
    var target: String = ""
) : BaseWalletRecord, Serializable {
    /**
     * Marks these records as RECEIPT, so code handling BaseWalletRecord can tell receipts from
     * other records.
     */
    override fun getType(): WalletRecordType = WalletRecordType.RECEIPT
}
