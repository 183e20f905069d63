/*
 * Links the TabLayout to the ViewPager2 through a TabLayoutMediator kept in the layout's tag, so
 * the next bind can detach the previous mediator first. Tab text is set at once, while icons load
 * through Glide and are set when ready.
 */
package app.shared.core.ui.main

import android.graphics.drawable.Drawable
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import welvonix.app.kilowatt.model.beans.TabInfo

/**
 * One tab per TabInfo, with its title and icon; selecting a tab shows its page. Binding again
 * replaces the earlier tabs.
 */
object MainTabBinder {
    fun bind(tabs: List<TabInfo>, viewPager: ViewPager2, tabLayout: TabLayout) {
        (tabLayout.tag as? TabLayoutMediator)?.detach()
        // autoRefresh and smoothScroll are both false: tabs are not rebuilt when the pager's
        // adapter changes, so call bind again, and a tab tap jumps without scrolling.
        val mediator = TabLayoutMediator(tabLayout, viewPager, false, false) { tab, position ->
            val info = tabs[position]
            tab.text = info.title
            // With an empty icon URL the tab has text only.
            if (info.icon.isNotEmpty()) {
                Glide.with(tabLayout).load(info.icon).into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        tab.icon = resource
                    }

                    // Nothing to clear: the tab keeps any drawable it already got.
                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
            }
        }
        // Stored before attach, so the next bind finds and detaches this mediator.
        tabLayout.tag = mediator
        mediator.attach()
    }
}
