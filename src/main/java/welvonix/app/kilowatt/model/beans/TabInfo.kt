package welvonix.app.kilowatt.model.beans

import java.io.Serializable

/**
 * One main-screen tab: its MainPageTabType value, title, icon and, for a web tab, the page.
 */
data class TabInfo(
    var type: Int = 0,
    var title: String = "",
    var icon: String = "",
    var target: String = ""
) : Serializable
