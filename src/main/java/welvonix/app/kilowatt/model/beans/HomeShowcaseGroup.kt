package welvonix.app.kilowatt.model.beans

import java.io.Serializable

/**
 * 首页 陈列 分组位 商品展示
 */
data class HomeShowcaseGroup(
    var type: Int = 0,
    var supplier_name: String = "",  // 卖家的昵称
    var title: String = "",
    var class_activity: CommonService? = null,
    var subtitle: String = "" // 副标题
) : Serializable {

}
