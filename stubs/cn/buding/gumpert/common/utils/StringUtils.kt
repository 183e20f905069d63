// Stand-in for the maker's framework module (cn.buding.gumpert common): money and price text.
package cn.buding.gumpert.common.utils

object StringUtils {
    private val number = Regex("\\d+(\\.\\d+)?")

    fun isNotEmpty(text: String?): Boolean = !text.isNullOrEmpty()

    /** Drops trailing zeros of the numbers in the text: "¥10.50" → "¥10.5", "¥3.0" → "¥3". */
    fun format(text: String): String =
        number.replace(text) { it.value.toBigDecimal().stripTrailingZeros().toPlainString() }

    /** Shows the numbers in the text with two decimals: "¥3.5" → "¥3.50". */
    fun formatAmount(text: String): String =
        number.replace(text) { String.format("%.2f", it.value.toBigDecimal()) }

    /** A price with the yuan sign in front. */
    fun formatPrice(price: String): String = if (price.startsWith("¥")) format(price) else "¥" + format(price)
}
