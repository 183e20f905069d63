/*
 * Supplies the main page's ViewPager2 with one fragment per configured tab, built from a list of
 * TabInfo. updateTabs replaces the stored tab list and rebuilds the fragment list from it. A tab
 * whose type matches none of HOME, SHOP, MINE or WEB stays in tabInfos but gets no page. Item ids
 * come from each fragment's identity hash, and containsItem checks against the current fragments,
 * so the pager can tell rebuilt pages from old ones.
 */
package welvonix.app.kilowatt.ui.main.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import java.util.ArrayList

import welvonix.app.kilowatt.model.beans.MainPageTabType
import welvonix.app.kilowatt.model.beans.TabInfo
import welvonix.app.kilowatt.ui.BaseAppFragment
import welvonix.app.kilowatt.ui.home.HomeFragment
import welvonix.app.kilowatt.ui.mine.MineFragment
import welvonix.app.kilowatt.ui.shop.ShopFragment
import welvonix.app.kilowatt.ui.web.WebTabFragment

class MainPageTabAdapter(val activity: FragmentActivity) : FragmentStateAdapter(activity) {

    private val mFragments = ArrayList<BaseAppFragment>()
    private val tabInfos = ArrayList<TabInfo>()

    /**
     * Gives the position in tabInfos of the first tab whose type equals tabType.value, or -1 if
     * none matches.
     */
    fun indexOfTabType(tabType: MainPageTabType) : Int {
        tabInfos.forEachIndexed { index, tabInfo ->
            if (tabInfo.type == tabType.value) return index
        }
        return -1
    }

    fun updateTabs(tabInfoList: List<TabInfo>) {
        // An empty list, or one equal to the current tabs, is ignored, keeping the current pages.
        if (tabInfoList.isEmpty() || tabInfoList == tabInfos) return
        tabInfos.clear()
        tabInfos.addAll(tabInfoList)

        mFragments.clear()
        tabInfos.forEach {
            // fromValue converts the raw int type. Unmatched types fall through to else and add no
            // page.
            when (MainPageTabType.fromValue(it.type)) {
                MainPageTabType.HOME -> mFragments.add(HomeFragment())
                MainPageTabType.SHOP -> mFragments.add(ShopFragment())
                MainPageTabType.MINE -> mFragments.add(MineFragment())
                // A web tab loads the tab's target as its url.
                MainPageTabType.WEB -> mFragments.add(WebTabFragment().apply {
                    url = it.target
                })
                else -> Unit
            }
        }
        // New pages have new ids, so the pager drops the old fragments and creates these.
        notifyDataSetChanged()
    }

    /**
     * Returns the same fragment instance that createFragment handed to the pager at this position.
     */
    fun getFragment(position: Int): Fragment {
        return mFragments[position]
    }

    override fun createFragment(position: Int): Fragment {
        return mFragments[position]
    }

    override fun getItemCount(): Int {
        return mFragments.size
    }

    /**
     * The id comes from the object instance, so fragments recreated by updateTabs get new ids even
     * when the tab types are the same.
     */
    override fun getItemId(position: Int): Long = System.identityHashCode(mFragments[position]).toLong()

    /**
     * Custom ids require this override. The pager uses it to decide whether a fragment for an id
     * is still current, and only ids of fragments in mFragments are found.
     */
    override fun containsItem(itemId: Long): Boolean = mFragments.any { System.identityHashCode(it).toLong() == itemId }

}
