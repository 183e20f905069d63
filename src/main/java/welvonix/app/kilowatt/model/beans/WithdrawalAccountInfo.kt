package welvonix.app.kilowatt.model.beans

import java.io.Serializable

/**
 * The Alipay account withdrawals go to.
 */
data class WithdrawalAccountInfo(
    var id: Int = 0,
    var real_name: String = "",
    var account_number: String = ""
) : Serializable
