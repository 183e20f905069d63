/*
 * An icon entry: picture, title and target, each defaulting to empty.
 */
package welvonix.app.kilowatt.model.beans

import java.io.Serializable

data class Icon(
    var pic_url: String = "",
    var title: String = "",
    var target: String = ""
) : Serializable
