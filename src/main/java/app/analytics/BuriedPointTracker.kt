package app.analytics

import cn.buding.gumpert.common.base.BaseApplication
import welvonix.app.kilowatt.buriedpoint.BuriedPointEventKeys

/**
 * Builds one analytics event: event(id).param(key, value)….send(). It is sent through
 * UmengEventTracker with the page name as module and the other values, joined by "-", as element.
 */
object BuriedPointTracker {

    fun event(id: String): Event = Event(id)

    /** "PageBrowsing" for a page the user opens. */
    fun reportPage(pageName: String) {
        event(AnalyticsEvents.pageBrowsing).param(BuriedPointEventKeys.pageName, pageName).send()
    }

    /** "ElementClick" for an element of a page, in a group of elements. */
    fun reportClick(pageName: String, group: String, element: String?) {
        event(AnalyticsEvents.elementClick)
            .param(BuriedPointEventKeys.pageName, pageName)
            .param(BuriedPointEventKeys.elementGroup, group)
            .param(BuriedPointEventKeys.elementName, element)
            .send()
    }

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
