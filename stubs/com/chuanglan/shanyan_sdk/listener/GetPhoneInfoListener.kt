// Stand-in for the one-key login SDK (not served): the answer to a phone-info prefetch.
package com.chuanglan.shanyan_sdk.listener

fun interface GetPhoneInfoListener {
    fun getPhoneInfoStatus(code: Int, result: String)
}
