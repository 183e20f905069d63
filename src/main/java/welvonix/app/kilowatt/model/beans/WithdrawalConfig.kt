package welvonix.app.kilowatt.model.beans

import java.io.Serializable

/**
 * The withdrawal screen: bound account, rule, tips with their link, and the amounts offered.
 */
data class WithdrawalConfig(
    var rc_account: WithdrawalAccountInfo? = null,
    var withdrawal_explain: String = "",
    var withdrawal_tips: String = "",
    var withdrawal_link: String = "",
    var withdrawal_amount_option: List<WithdrawalOption> = emptyList()
) : Serializable

/**
 * An amount offered; is_select 0 means it can't be chosen now, msg says why.
 */
data class WithdrawalOption(
    var money: Float = 0f,
    var is_select: Int = 1,
    var msg: String = ""
) : Serializable
