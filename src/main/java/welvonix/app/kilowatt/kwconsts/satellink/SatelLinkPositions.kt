package welvonix.app.kilowatt.kwconsts.satellink

/**
 * Constants carry no explicit values, so reordering them changes each ordinal.
 */
enum class SatelLinkPositions {
    //开屏广告
    SPLASH,
    //活动弹窗
    EVENT_DIALOG,
    //我的页面轮播
    MINE_BANNER,
    //我的tab服务
    MINE_SERVICES,
    //商品推荐
    GOODS_RECOMMEND,
    //首页商品
    HOME_GOODS,
    //主页轮播
    HOME_BANNER
}
