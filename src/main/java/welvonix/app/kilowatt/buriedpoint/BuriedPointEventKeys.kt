package welvonix.app.kilowatt.buriedpoint

//用于埋点参数key
enum class BuriedPointEventKeys {
    //页面名称
    pageName,
    //页面模块名称
    pageModule,
    //元素名称
    elementName,
    //元素所在组件名称
    elementGroup,
    //元素所在区域位置
    elementPosition,
    //跳转链接
    clickLink,
    //备注
    remarks,
    //所属应用
    ownedApplication,
    //渠道
    channel
}
