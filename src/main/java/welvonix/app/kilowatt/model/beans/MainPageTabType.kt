package welvonix.app.kilowatt.model.beans

/**
 * The main screen's tab kinds; value is TabInfo.type.
 */
enum class MainPageTabType(val value: Int) {
    HOME(1),
    SHOP(2),
    MINE(3),
    WEB(4);

    companion object {
        fun fromValue(value: Int): MainPageTabType? = values().firstOrNull { it.value == value }
    }
}
