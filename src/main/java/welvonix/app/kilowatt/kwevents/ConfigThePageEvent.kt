package welvonix.app.kilowatt.kwevents

import com.jeremyliao.liveeventbus.core.LiveEvent
import java.util.UUID

//配置页面事件
class ConfigThePageEvent(val pageTag: UUID, val pageID: String = "") : LiveEvent
