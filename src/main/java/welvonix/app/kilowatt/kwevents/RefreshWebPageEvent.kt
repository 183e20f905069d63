package welvonix.app.kilowatt.kwevents

import com.jeremyliao.liveeventbus.core.LiveEvent
import java.util.UUID

//刷新网页事件
class RefreshWebPageEvent(val pageTag: UUID, val pageID: String = "") : LiveEvent
