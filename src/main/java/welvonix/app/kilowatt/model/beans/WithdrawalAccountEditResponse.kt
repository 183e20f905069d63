package welvonix.app.kilowatt.model.beans

import java.io.Serializable

/**
 * The account bound by a save or update.
 */
data class WithdrawalAccountEditResponse(
    var rc_account: WithdrawalAccountInfo? = null
) : Serializable
