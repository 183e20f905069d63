/*
 * Serializable service entry whose five string fields all default to empty, so an unset target or
 * icon arrives as an empty string.
 */
package welvonix.app.kilowatt.model.beans

import java.io.Serializable

data class CommonService(
    /** ICON图标 */
    var icon: String = "",
    /** 页面跳转目标 */
    var target: String = "",
    /** 副标题 */
    var subtitle: String = "",
    var flag: String = "",
    /** 标题 */
    var title: String = ""
) : Serializable
