/*
 * Carries the home page's content in one Serializable value: banners, tabs, showcase groups,
 * icons, links and the login and VIP flags.
 */
package welvonix.app.kilowatt.model.beans

import java.io.Serializable

/**
 * Every field has a default, so a no-argument instance holds empty lists, null links and false
 * flags.
 */
data class HomePageInfo(
    var banners: List<CommonService> = listOf(),  // 头部 广告
    var tabs: List<CommonService> = listOf(),     // 顶部 Tab
    var goods_class: List<HomeShowcaseGroup> = listOf(), // 中部 陈列位
    var activity_tabs: CommonService? = null,      // 首页 进行中 活动
    var icons: List<Icon> = listOf(),
    var is_login_user: Boolean = false,
    var is_vip: Boolean = false,
    var positions: List<CommonService> = listOf(), // 头部 置顶banner
    var slide_icons: List<CommonService> = listOf(),

    var signin_link: CommonService? = null,
    var sq_link:CommonService? = null ,
    var search_link: CommonService? = null,
    var tab_advert: Boolean = false, // 竖向位 广告模式
    var tab_positions: List<CommonService> = listOf(), // 竖向位 广告

    ) : Serializable {
}
