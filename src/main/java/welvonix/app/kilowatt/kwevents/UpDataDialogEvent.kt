package welvonix.app.kilowatt.kwevents

import com.jeremyliao.liveeventbus.core.LiveEvent

//弹窗更新
class UpDataDialogEvent : LiveEvent
