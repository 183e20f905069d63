// Stand-in for Umeng analytics (com.umeng.umsdk:common is served, but its classes fail bytecode
// verification under Robolectric): events are written to the log instead of being uploaded.
package com.umeng.analytics

import android.content.Context
import android.util.Log

object MobclickAgent {
    @JvmStatic
    fun onEventObject(context: Context, eventId: String, attributes: Map<String, Any>) {
        Log.i("MobclickAgent", "$eventId $attributes")
    }

    @JvmStatic
    fun setSessionContinueMillis(millis: Long) {}
}
