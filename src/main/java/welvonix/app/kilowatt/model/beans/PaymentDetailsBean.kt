/*
 * Three levels: the bean's list holds PaymentDetails, each with expend and income text and a list
 * of MonthlyPayment entries. Amounts stay strings and are shown as given.
 */
package welvonix.app.kilowatt.model.beans

import java.io.Serializable

/**
 * The wallet's payment details, month by month.
 */
data class PaymentDetailsBean(
    var list: List<PaymentDetails> = emptyList()
) : Serializable

data class PaymentDetails(
    var title: String = "",
    var expend: String = "",
    var income: String = "",
    var list: List<MonthlyPayment> = emptyList()
) : Serializable

data class MonthlyPayment(
    var icon: String = "",
    var title: String = "",
    var rc_settle_at: String = "",
    var amount_str: String = ""
) : Serializable
