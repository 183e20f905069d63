package welvonix.app.kilowatt.kwevents

import com.jeremyliao.liveeventbus.core.LiveEvent

//弹窗事件
class PupoDialogEvent : LiveEvent
