package welvonix.app.kilowatt.model.beans

import java.io.Serializable

/**
 * The popup the server gives for a clipboard token. popup_type 1 mixes picture, text, price and a
 * button; 2 is a single picture.
 */
data class TokenInfo(
    var popup_type: Int = 0,
    var banner: String = "",
    var mid_info: MidInfo? = null,
    var txt: String = "",
    var price: Float = 0f,
    var del_price: Float = 0f,
    var btn_txt: String = "",
    var tips: String = "",
    var target: String = ""
) : Serializable {

    data class MidInfo(
        var img: String? = null,
        var txt: String? = null,
        var desc: String? = null
    ) : Serializable
}
