/*
 * Fetches event popups for a page and shows them as AppEventDialog instances, remembering each
 * shown dialog by its target link. showPopup starts collectDialogInfo in the caller's lifecycle
 * scope, which runs the fetch on IO and passes the result to an EventDialogCollector. showDialog
 * displays a dialog and records it in dialogs. A forever observer on WebPageOpenEvent closes the
 * dialog whose target page was just opened.
 */
package app.config

import android.util.ArrayMap
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import cn.buding.gumpert.common.base.BaseApplication
import cn.buding.gumpert.common.model.APIResult
import com.jeremyliao.liveeventbus.LiveEventBus
import app.analytics.AnalyticsEvents
import app.analytics.BuriedPointTracker
import app.net.api.AppCommonApi
import cn.buding.gumpert.common.router.LinkNavigator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import welvonix.app.kilowatt.buriedpoint.BuriedPointEventKeys
import welvonix.app.kilowatt.kwevents.WebPageOpenEvent
import welvonix.app.kilowatt.model.beans.AppPopupWindowPage
import welvonix.app.kilowatt.model.beans.EventDialogInfo
import welvonix.app.kilowatt.widget.dialog.AppEventDialog
import java.lang.ref.WeakReference

object PopupDialogManager {

    // 按弹窗的目标链接记录已显示的弹窗。
    val dialogs = ArrayMap<String, WeakReference<AppEventDialog>>()

    init {
        LiveEventBus.get(WebPageOpenEvent::class.java)
            .observeForever(::onWebPageOpen)
    }

    // 打开了弹窗的目标页面时，关闭对应的弹窗。
    private fun onWebPageOpen(event: WebPageOpenEvent) {
        val url = event.url
        // Dismissing with state loss allowed avoids an exception when the event arrives after the
        // host has saved its state. The entry is removed even if the reference was already
        // cleared.
        dialogs[url]?.get()?.dismissAllowingStateLoss()
        dialogs.remove(url)
    }

    fun showPopup(activity: FragmentActivity, page: AppPopupWindowPage) {
        activity.lifecycleScope.launch {
            collectDialogInfo(page, activity.supportFragmentManager)
        }
    }

    fun showPopup(fragment: Fragment, page: AppPopupWindowPage) {
        // The child manager attaches the dialog to this fragment, and the fragment's lifecycle
        // scope cancels the fetch when it is destroyed.
        fragment.lifecycleScope.launch {
            collectDialogInfo(page, fragment.childFragmentManager)
        }
    }

    private suspend fun collectDialogInfo(page: AppPopupWindowPage, manager: FragmentManager) {
        flow<EventDialogInfo> {
            val response = AppCommonApi.fetchEventDialog(page.value)
            // A failed response emits nothing, so the collector receives no value.
            if (response is APIResult.Success) {
                emit(response.data)
            }
        }.flowOn(Dispatchers.IO)
            .collect(EventDialogCollector(page, manager))
    }

    fun showDialog(page: AppPopupWindowPage, manager: FragmentManager, info: EventDialogInfo) {
        val dialog = AppEventDialog()
        // The callback gets the link to open, logs the click with the page value and dialog title,
        // then navigates using the application context.
        dialog.setData(info) {
            BuriedPointTracker
                .event(AnalyticsEvents.alertElementClick)
                .param(BuriedPointEventKeys.pageName, "活动弹窗")
                .param(BuriedPointEventKeys.pageModule, page.value)
                .param(BuriedPointEventKeys.elementName, info.title)
                .send()
            LinkNavigator.open(BaseApplication.instance, it)
        }

        dialog.show(manager, "event_dialog")
        dialogs += info.target to WeakReference(dialog)
    }
}
