// Stand-in for the maker's framework module (watermark): a plain stand-in; no watermark is drawn.
package cn.buding.gumpert.common.utils.watermark

import android.app.Application

object WaterMarkManager {
    fun init(application: Application) {}
}
