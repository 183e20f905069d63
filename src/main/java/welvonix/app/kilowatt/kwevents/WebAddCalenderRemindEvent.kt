package welvonix.app.kilowatt.kwevents

import com.jeremyliao.liveeventbus.core.LiveEvent
import java.util.UUID
import welvonix.app.kilowatt.utils.calender.CalenderEvent

//网页请求添加日历记事备忘
class WebAddCalenderRemindEvent(val pageTag: UUID, val calenderEvent: CalenderEvent) : LiveEvent
