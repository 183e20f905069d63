package welvonix.app.kilowatt.ui

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Single-layout BRVAH adapter whose subclasses bind on top of convert.
 */
abstract class BaseAdapter<T, VH : BaseViewHolder>(layoutResId: Int) : BaseQuickAdapter<T, VH>(layoutResId) {
    override fun convert(holder: VH, item: T) {}
}
