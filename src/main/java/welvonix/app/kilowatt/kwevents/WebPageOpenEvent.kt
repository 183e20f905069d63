package welvonix.app.kilowatt.kwevents

import com.jeremyliao.liveeventbus.core.LiveEvent

//网页打开的事件
class WebPageOpenEvent(val url: String) : LiveEvent
