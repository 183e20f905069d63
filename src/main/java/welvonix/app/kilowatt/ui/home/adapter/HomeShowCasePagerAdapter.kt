/*
 * Supplies a ViewPager2 with one HomeShopFragment per showcase group held in mData. replaceData
 * swaps the whole list and notifies the pager, and the id overrides let the pager decide which
 * existing fragments to keep.
 */
package welvonix.app.kilowatt.ui.home.adapter

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import welvonix.app.kilowatt.model.beans.HomeShowcaseGroup
import welvonix.app.kilowatt.ui.home.HomeShopFragment

class HomeShowCasePagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    val mData = ArrayList<HomeShowcaseGroup>()

    override fun createFragment(position: Int): Fragment {
        val item = mData[position]
        return HomeShopFragment.newInstance(item)
    }

    override fun getItemCount(): Int = mData.size

    // Ids follow the group, so a page whose group changed gets a new fragment.
    override fun getItemId(position: Int): Long = mData[position].hashCode().toLong()

    /**
     * This must agree with getItemId, because fragments whose id no longer appears among the
     * current groups are dropped.
     */
    override fun containsItem(itemId: Long): Boolean = mData.any { it.hashCode().toLong() == itemId }

    fun getItem(position: Int): HomeShowcaseGroup = mData[position]

    @SuppressLint("NotifyDataSetChanged")
    fun replaceData(newData: List<HomeShowcaseGroup>) {
        mData.clear()
        mData.addAll(newData)
        notifyDataSetChanged()
    }

    fun indexOfGroup(bean: HomeShowcaseGroup): Int {
        // Returns -1 when no group equals bean.
        return mData.indexOf(bean)
    }
}
