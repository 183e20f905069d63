package welvonix.app.kilowatt.ui.main.dialog

/**
 * What the main screen may show at start, in this order.
 */
enum class DialogPage {
    AD,
    SEARCH,
    GUIDE,
    PUPO,
    UPDATA
}
