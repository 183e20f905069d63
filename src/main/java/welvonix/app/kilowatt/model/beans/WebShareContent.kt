package welvonix.app.kilowatt.model.beans

import java.io.Serializable

/**
 * What a web page asks to share: title, text, link and picture.
 */
data class WebShareContent(
    var title: String = "",
    var content: String = "",
    var url: String = "",
    var image_url: String = ""
) : Serializable
