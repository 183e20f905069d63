package welvonix.app.kilowatt.utils.calender

import java.io.Serializable

/**
 * A calendar reminder a web page asks to add.
 */
data class CalenderEvent(
    var title: String = "",
    var description: String = "",
    var start_time: Long = 0,
    var end_time: Long = 0
) : Serializable
