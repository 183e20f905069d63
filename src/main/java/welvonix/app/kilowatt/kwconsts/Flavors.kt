/*
 * Deprecated enum pairing each flavor with a string value.
 */
package welvonix.app.kilowatt.kwconsts

@Deprecated(message = "历史遗留，马甲包使用")
enum class Flavors(val value: String) {
    /**
     * Value here differs from the constant's name.
     */
    BLACKLORD("kilowatt"),
    POCKET("pocket"),
    DUODUO("duoduo"),
    YUANBAO("yuanbao"),
    JIOJIO("jiojio"),
    YOUWA("youwa")
}
