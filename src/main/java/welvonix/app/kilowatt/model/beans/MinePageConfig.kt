package welvonix.app.kilowatt.model.beans

import java.io.Serializable

/**
 * The mine tab: vip card, order icons, services, tasks, customer service, unread messages and, for
 * a signed-in user, the user's info.
 */
data class MinePageConfig(
    var card_desc: String = "",
    var card_target: String = "",
    var operate_icons_hot: List<CommonService>? = null,
    var operate_icons: List<CommonService>? = null,
    var operate_icons_slide: List<CommonService>? = null,
    var kf_target: String = "",
    var unread_msg: Int = 0,
    var user_info: UserInfo? = null
) : Serializable
