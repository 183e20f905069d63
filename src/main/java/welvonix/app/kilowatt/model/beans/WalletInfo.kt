package welvonix.app.kilowatt.model.beans

import java.io.Serializable

/**
 * The wallet's figures: balance, cash back received and not yet confirmed, gold coins and the page
 * that spends them.
 */
data class WalletInfo(
    var balance: Float = 0f,
    var total_rc_amount: Float = 0f,
    var unconfirmed: Float = 0f,
    var gold_coin: Int = 0,
    var gold_target: String = ""
) : Serializable
