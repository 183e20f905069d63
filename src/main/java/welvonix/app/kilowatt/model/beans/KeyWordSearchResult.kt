package welvonix.app.kilowatt.model.beans

import java.io.Serializable

/**
 * The good the server finds for a searched keyword and the link that opens it. _logCal is true
 * for a result built on the device rather than by the server.
 */
data class KeyWordSearchResult(
    var goods_info: RecommendGood? = null,
    var link: String = "",
    var _logCal: Boolean = false
) : Serializable
