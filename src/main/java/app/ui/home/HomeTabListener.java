/*
 * Styles the home fragment's category tabs and records tab selection: a selected tab's title grows
 * to 15sp in a highlight colour, the unselected one drops back to 13sp in grey, and reselecting
 * does nothing. Tabs without a custom view are ignored entirely.
 */
package app.ui.home;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import kotlin.jvm.internal.Intrinsics;

import welvonix.app.kilowatt.R;
import welvonix.app.kilowatt.ui.home.HomeFragment;

import org.jetbrains.annotations.NotNull;

public final class HomeTabListener implements TabLayout.OnTabSelectedListener {
    public final HomeFragment fragment;

    public HomeTabListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    /**
     * Action when tab selected.
     */

    @Override
    public void onTabSelected(@NotNull TabLayout.Tab tab) {
        Intrinsics.checkNotNullParameter(tab, "tab");
        View customView = tab.getCustomView();
        if (customView != null) {
            // Copies the showcase tab layout's selected position into the goods type dialog so
            // both point at the same category.
            this.fragment.getMGoodsTypeDialog().setSelectedPosition(((TabLayout) this.fragment.getView().findViewById(R.id.showcase_tab_layout)).getSelectedTabPosition());
            // Reports a click under a fixed label, with the tab title's text as the value.
            this.fragment.reportCommonClickEvent("分类", ((TextView) customView.findViewById(R.id.tv_tab_title)).getText().toString());
            ((TextView) customView.findViewById(R.id.tv_tab_title)).setTextSize(15.0f);
            ((TextView) customView.findViewById(R.id.tv_tab_title)).setTextColor(Color.parseColor("#F25D1B"));
        }
    }

    @Override
    public void onTabUnselected(@NotNull TabLayout.Tab tab) {
        Intrinsics.checkNotNullParameter(tab, "tab");
        View customView = tab.getCustomView();
        if (customView != null) {
            ((TextView) customView.findViewById(R.id.tv_tab_title)).setTextColor(Color.parseColor("#666666"));
            ((TextView) customView.findViewById(R.id.tv_tab_title)).setTextSize(13.0f);
        }
    }

    @Override
    public void onTabReselected(@NotNull TabLayout.Tab tab) {
        // Only the null check runs; reselecting the current tab changes no style and reports
        // nothing.
        Intrinsics.checkNotNullParameter(tab, "tab");
    }
}
