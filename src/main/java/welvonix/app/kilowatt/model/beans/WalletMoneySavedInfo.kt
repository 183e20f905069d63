package welvonix.app.kilowatt.model.beans

import java.io.Serializable

/**
 * One page of money saved; money is display text.
 */
data class WalletMoneySavedInfo(
    var list: List<WalletMoneySavedRecord> = emptyList()
) : Serializable

data class WalletMoneySavedRecord(
    var title: String = "",
    var money: String = ""
) : Serializable
