package welvonix.app.kilowatt.kwevents

import com.jeremyliao.liveeventbus.core.LiveEvent
import java.util.UUID

//关闭网页事件
class CloseWebPageEvent(val pageTag: UUID, val pageID: String = "") : LiveEvent
