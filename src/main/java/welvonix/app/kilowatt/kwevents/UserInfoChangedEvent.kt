package welvonix.app.kilowatt.kwevents

import com.jeremyliao.liveeventbus.core.LiveEvent
import welvonix.app.kilowatt.model.beans.UserInfo

//用户信息变更事件
class UserInfoChangedEvent(val user: UserInfo) : LiveEvent
