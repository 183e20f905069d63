package welvonix.app.kilowatt.kwevents

import com.jeremyliao.liveeventbus.core.LiveEvent

//应用配置就绪事件
class AppConfigReadyEvent : LiveEvent
