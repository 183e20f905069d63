package welvonix.app.kilowatt.ui.main.dialog

/**
 * Shows the main screen's dialogs one at a time: a dialog waits while another one shows or a
 * request that may bring one is running; dismissing a dialog shows the next (search dialogs first).
 */
object MainPageDialogQueue {

    enum class DialogType { SEARCH, EVENT }

    private class Pending(val type: DialogType, val show: () -> Boolean)

    private val pending = ArrayList<Pending>()
    private var showing = false
    private var runningRequests = 0

    fun enqueue(type: DialogType, show: () -> Boolean) {
        pending.add(Pending(type, show))
        pending.sortBy { it.type.ordinal }
        showNext()
    }

    fun dismiss() {
        showing = false
        showNext()
    }

    fun onRequestStart() {
        runningRequests++
    }

    fun onRequestFinish() {
        if (runningRequests > 0) runningRequests--
        showNext()
    }

    // a dialog that can't show now (its screen is not resumed) is dropped
    private fun showNext() {
        while (!showing && runningRequests == 0 && pending.isNotEmpty()) {
            showing = pending.removeAt(0).show()
        }
    }
}
