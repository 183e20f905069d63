package welvonix.app.kilowatt.ui

import android.annotation.SuppressLint

/**
 * A list loaded page by page: currentPage() is the page to load next; page 1 replaces the rows and
 * every page that arrives moves on to the next one.
 */
abstract class BasePageableRecyclerViewAdapter<T, VH : BaseRecyclerViewHolder<T>> : BaseRecyclerViewAdapter<T, VH>() {

    private var page = 1

    fun currentPage(): Int = page

    fun resetPage() {
        page = 1
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addData(list: List<T>) {
        if (page == 1) mDataList.clear()
        mDataList.addAll(list)
        page++
        notifyDataSetChanged()
    }
}
