package welvonix.app.kilowatt.kwevents

import com.jeremyliao.liveeventbus.core.LiveEvent
import welvonix.app.kilowatt.model.beans.HomeShowcaseGroup

//切换商品事件
class SwitchGoodsEvent(val bean: HomeShowcaseGroup) : LiveEvent
