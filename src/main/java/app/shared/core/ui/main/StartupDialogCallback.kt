/*
 * On the first show call, walks delegate.dialogQueue once in its order. AD asks the activity's
 * MainPageDialogsViewModel for an event ad; GUIDE, PUPO and UPDATA post their bus events for other
 * code to show; SEARCH does nothing here. The alreadyShown flag lives on the delegate, so it holds
 * for as long as the delegate lives.
 */
package app.shared.core.ui.main

import androidx.lifecycle.ViewModelProvider
import com.jeremyliao.liveeventbus.LiveEventBus
import common.core.util.storage.pref.get
import framework.base.feature.dialog.DialogHelper
import welvonix.app.kilowatt.kwevents.GuideEvent
import welvonix.app.kilowatt.kwevents.PupoDialogEvent
import welvonix.app.kilowatt.kwevents.UpDataDialogEvent
import welvonix.app.kilowatt.ui.guide.GuideActivity
import welvonix.app.kilowatt.ui.main.MainPageDialogDelegate
import welvonix.app.kilowatt.ui.main.MainPageDialogsViewModel
import welvonix.app.kilowatt.ui.main.dialog.DialogPage

/**
 * Runs the main screen's start-up pages in the delegate's order, once per start: the event ad,
 * the user guide (until it was seen), the home popup and the update check.
 */
class StartupDialogCallback(private val delegate: MainPageDialogDelegate) : DialogHelper.Callback {
    override fun show() {
        if (delegate.alreadyShown) return
        // Set before the loop, so a show call made while the loop runs returns at once.
        delegate.alreadyShown = true
        val activity = delegate.activity
        for (page in delegate.dialogQueue) {
            when (page) {
                // Scoped to the activity, so this is the same view model instance the activity
                // itself gets.
                DialogPage.AD -> ViewModelProvider(activity)[MainPageDialogsViewModel::class.java].requestEventAd()
                // Posts when the stored flag is false or missing, since the default is false.
                DialogPage.GUIDE -> if (!activity.get(GuideActivity.needGuideKey, false)) {
                    LiveEventBus.get(GuideEvent::class.java).post(GuideEvent())
                }
                DialogPage.PUPO -> LiveEventBus.get(PupoDialogEvent::class.java).post(PupoDialogEvent())
                DialogPage.UPDATA -> LiveEventBus.get(UpDataDialogEvent::class.java).post(UpDataDialogEvent())
                // The search dialog is not started from this list.
                DialogPage.SEARCH -> {}
            }
        }
    }
}
