package welvonix.app.kilowatt.kwevents

import com.jeremyliao.liveeventbus.core.LiveEvent

//选中位置事件
class SelectEvent(val position: Int) : LiveEvent
