// Stand-in for Umeng push (com.umeng.umsdk:push is served, but its classes fail bytecode
// verification under Robolectric): no push registration happens, so the registration id is empty.
package com.umeng.message

import android.content.Context

class PushAgent private constructor() {
    fun setResourcePackageName(name: String) {}

    val registrationId: String = ""

    companion object {
        private val instance = PushAgent()

        @JvmStatic
        fun getInstance(context: Context): PushAgent = instance
    }
}
