/*
 * Wallet record types report their WalletRecordType through getType so callers can branch on it.
 */
package welvonix.app.kilowatt.model.beans

interface BaseWalletRecord {
    fun getType(): WalletRecordType
}
