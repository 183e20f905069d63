/*
 * Each popup page carries a fixed lowercase string in value.
 */
package welvonix.app.kilowatt.model.beans

enum class AppPopupWindowPage(val value: String) {
    PEOPLE("people"),
    EQUITY("equity"),
    HOME("home")

}
