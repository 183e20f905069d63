package app.core.kit.share

import android.app.Activity
import com.umeng.socialize.ShareAction
import welvonix.app.kilowatt.model.beans.WebShareContent

/**
 * Builds the share action for what a web page asks to share.
 */
class ShareHelper {

    fun create(activity: Activity, content: WebShareContent): ShareAction =
        ShareAction(activity).apply {
            title = content.title
            text = content.content
            url = content.url
        }

    companion object {
        val instance = ShareHelper()
    }
}
