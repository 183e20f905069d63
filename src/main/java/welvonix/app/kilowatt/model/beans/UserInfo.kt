package welvonix.app.kilowatt.model.beans

import java.io.Serializable

/**
 * The signed-in user; user_type 1 is a plain member, 2 a vip.
 */
data class UserInfo(
    var user_id: Int = 0,
    var nickname: String = "",
    var head_img: String = "",
    var user_type: Int = 0
) : Serializable
