// Stand-in for the maker's push module: the device's Umeng push registration id (empty until push
// registration has given one).
package common.push

import android.content.Context
import com.umeng.message.PushAgent

object PushTokenProvider {
    fun getPushToken(context: Context): String = PushAgent.getInstance(context).registrationId
}
