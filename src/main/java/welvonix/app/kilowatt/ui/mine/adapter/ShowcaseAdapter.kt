/*
 * Holds one list of wrappers in which goods and native ads are mixed; the view type and the span
 * size both follow from whether a wrapper carries an ad. Goods pages are appended through
 * appendData, which advances currentPage, and ads through appendAds, which does not.
 */
package welvonix.app.kilowatt.ui.mine.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import cn.buding.core.nebulae.model.bean.NebulaeNativeAd
import cn.buding.gumpert.advertisment.model.bean.SatelLinkDataWrapper
import welvonix.app.kilowatt.R
import welvonix.app.kilowatt.model.beans.RecommendGood
import welvonix.app.kilowatt.ui.BaseRecyclerViewAdapter
import welvonix.app.kilowatt.ui.mine.holder.BaseShowCaseViewHolder
import welvonix.app.kilowatt.ui.mine.holder.ShowcaseAdHolder
import welvonix.app.kilowatt.ui.mine.holder.ShowcaseGoodHolder

/**
 * The mine tab's recommended goods, two to a row, with ad rows across both columns; loaded page
 * by page (currentPage is the page to load next).
 */
class ShowcaseAdapter : BaseRecyclerViewAdapter<SatelLinkDataWrapper<RecommendGood>, BaseShowCaseViewHolder>() {

    var currentPage = 1
        private set

    /**
     * This leaves the list as it is, and clearData leaves the page as it is, so starting over
     * needs both calls.
     */
    fun resetPage() {
        currentPage = 1
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearData() {
        mDataList.clear()
        notifyDataSetChanged()
    }

    fun appendData(list: List<SatelLinkDataWrapper<RecommendGood>>) {
        val start = mDataList.size
        mDataList.addAll(list)
        // The page advances once per call, even when the list is empty.
        currentPage++
        notifyItemRangeInserted(start, list.size)
    }

    fun appendAds(ads: List<NebulaeNativeAd>) {
        val start = mDataList.size
        // Each ad becomes its own wrapper, and so its own full-width row.
        ads.forEach { mDataList.add(SatelLinkDataWrapper(nativeAd = it)) }
        notifyItemRangeInserted(start, ads.size)
    }

    /**
     * This only passes the listener on to setClickListener.
     */
    fun setLoadCallback(callback: OnItemClickListener<SatelLinkDataWrapper<RecommendGood>>) {
        setClickListener(callback)
    }

    fun createSpanSizeLookup(): GridLayoutManager.SpanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        // This assumes a two-span grid: an ad fills a whole row and goods sit two to a row. For
        // good, good, ad, good that gives a row of two goods, then the ad, then one good.
        override fun getSpanSize(position: Int): Int = if (getItemViewType(position) == TYPE_AD) 2 else 1
    }

    override fun getItemViewType(position: Int): Int = if (mDataList[position].nativeAd != null) TYPE_AD else TYPE_GOOD

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseShowCaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_AD) {
            ShowcaseAdHolder(inflater.inflate(R.layout.item_view_mine_showcase_ad, parent, false))
        } else {
            ShowcaseGoodHolder(inflater.inflate(R.layout.item_view_mine_showcase, parent, false))
        }
    }

    companion object {
        const val TYPE_GOOD = 0
        const val TYPE_AD = 1
    }
}
