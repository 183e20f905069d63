package app.analytics

import cn.buding.gumpert.common.base.BaseApplication
import welvonix.app.kilowatt.buriedpoint.BuriedPointEventKeys

/**
 * Builds one analytics event: event(id).param(key, value)….send(). It is sent through
 * UmengEventTracker with the page name as module and the other values, joined by "-", as element.
 */
object BuriedPointTracker {

    fun event(id: String): Event = Event(id)

    class Event(private val id: String) {
        private val params = LinkedHashMap<BuriedPointEventKeys, String>()

        fun param(key: BuriedPointEventKeys, value: String?): Event {
            params[key] = value ?: ""
            return this
        }

        fun send() {
            val module = params[BuriedPointEventKeys.pageName] ?: ""
            val element = params.filterKeys { it != BuriedPointEventKeys.pageName }
                .values.filter { it.isNotEmpty() }.joinToString("-")
            UmengEventTracker.INSTANCE.trackEvent(BaseApplication.CONTEXT, id, module, element)
        }
    }
}
