package welvonix.app.kilowatt.kwevents

import com.jeremyliao.liveeventbus.core.LiveEvent
import welvonix.app.kilowatt.model.beans.UserInfo

//登录事件
class UserLoginEvent(val user: UserInfo) : LiveEvent
