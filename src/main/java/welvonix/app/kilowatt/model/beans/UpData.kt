package welvonix.app.kilowatt.model.beans

import java.io.Serializable

/**
 * An app update: the version code it brings, whether it is forced (1), its text and the download
 * link.
 */
data class UpData(
    var version_code: Int = 0,
    var is_force: Int = 0,
    var content: String = "",
    var url: String = ""
) : Serializable
