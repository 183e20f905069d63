// Stand-in for Umeng share's ShareAction (not served): holds what a page shares; share() hands the
// title, text and link to the system share sheet, titled with the chosen target.
package com.umeng.socialize

import android.app.Activity
import android.content.Intent

class ShareAction(private val activity: Activity) {
    var title = ""
    var text = ""
    var url = ""
    var platform = ""

    fun share() {
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, title)
            .putExtra(Intent.EXTRA_TEXT, listOf(text, url).filter { it.isNotEmpty() }.joinToString("\n"))
        activity.startActivity(Intent.createChooser(send, platform))
    }
}
