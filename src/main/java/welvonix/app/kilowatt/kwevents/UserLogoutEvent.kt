package welvonix.app.kilowatt.kwevents

import com.jeremyliao.liveeventbus.core.LiveEvent

//登出事件
class UserLogoutEvent : LiveEvent
