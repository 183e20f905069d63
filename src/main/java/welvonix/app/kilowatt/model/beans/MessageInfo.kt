package welvonix.app.kilowatt.model.beans

import java.io.Serializable

/**
 * One message of the message centre; time in milliseconds.
 */
data class MessageInfo(
    var title: String = "",
    var content: String = "",
    var time: Long = 0
) : Serializable
