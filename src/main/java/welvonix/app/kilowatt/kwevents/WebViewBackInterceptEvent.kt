package welvonix.app.kilowatt.kwevents

import com.jeremyliao.liveeventbus.core.LiveEvent
import java.util.UUID

//网页返回拦截事件
class WebViewBackInterceptEvent(val pageTag: UUID, val needIntercept: Boolean, val goBackNow: Boolean) : LiveEvent
