/*
 * Serializable dialog content: image URL, title and target, each defaulting to an empty string.
 */
package welvonix.app.kilowatt.model.beans

import java.io.Serializable

data class EventDialogInfo(
    var img_url: String = "",
    var title: String = "",
    var target: String = ""
) : Serializable
