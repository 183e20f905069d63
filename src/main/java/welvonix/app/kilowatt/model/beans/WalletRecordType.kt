package welvonix.app.kilowatt.model.beans

/**
 * Kind of a wallet record; value is the list's view type.
 */
enum class WalletRecordType(val value: Int) {
    RECEIPT(1),
    TASK(2),
    WITHDRAWAL(3)
}
