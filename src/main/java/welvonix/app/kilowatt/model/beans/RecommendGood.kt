package welvonix.app.kilowatt.model.beans

import java.io.Serializable

/**
 * A recommended good as the goods lists show it.
 */
data class RecommendGood(
    var pic_url: String = "",
    var title: String = "",
    var target: String = "",
    var ticket_text: String = "",
    var rc_text: String = "",
    var price_str: String = "",
    var del_price_str: String = "",
    var del_price_desc: String = "",
    var supplier_logo: String = "",
    var price_desc: String = "",
    var save_money: String = "",
    var sales_txt: String = ""
) : Serializable
