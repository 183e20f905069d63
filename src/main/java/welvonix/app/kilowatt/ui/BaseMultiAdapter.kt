package welvonix.app.kilowatt.ui

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Multi-type BRVAH adapter loaded page by page: getPage() is the page to load next; setList starts
 * again after page 1 and addData moves on one page.
 */
abstract class BaseMultiAdapter<T : MultiItemEntity, VH : BaseViewHolder> : BaseMultiItemQuickAdapter<T, VH>() {

    private var page = 1

    // where the next batch of inserted ads starts
    protected var adStartPosition = 0

    // count of items that are not the list's own data
    protected var itemOffset = 0

    val items: MutableList<T>
        get() = data

    fun getPage(): Int = page

    open fun updateItems(list: MutableList<T>?) {
        super.setList(list)
    }

    override fun setList(list: Collection<T>?) {
        updateItems(list?.toMutableList())
        page = 2
    }

    override fun addData(newData: Collection<T>) {
        super.addData(newData)
        page++
    }
}
