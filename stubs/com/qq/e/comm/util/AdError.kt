// Stand-in for the GDT ad SDK's error (com.qq.e, not served).
package com.qq.e.comm.util

class AdError(val errorCode: Int, val errorMsg: String)
