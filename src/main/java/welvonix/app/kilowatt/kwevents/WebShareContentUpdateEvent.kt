package welvonix.app.kilowatt.kwevents

import com.jeremyliao.liveeventbus.core.LiveEvent
import java.util.UUID
import welvonix.app.kilowatt.model.beans.WebShareContent

//网页内容更新分享的事件
class WebShareContentUpdateEvent(val pageTag: UUID, val webShareContent: WebShareContent, val shareNow: Boolean) : LiveEvent
