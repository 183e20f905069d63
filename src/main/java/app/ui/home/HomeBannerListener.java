/*
 * Receives banner ad callbacks for the home fragment and turns two of them into layout changes on
 * its fl_banner container: d hides it, and j first removes every child view and then hides it.
 * Every other callback only forwards its arguments to the listener's DefaultImpls helpers and adds
 * no behaviour here. Both layout paths look the container up through the fragment's view, which
 * must exist when they run.
 */
package app.ui.home;

import android.widget.FrameLayout;

import cn.buding.core.listener.BannerListener;

import cn.buding.gumpert.common.ui.ext.ViewVisibility;

import kotlin.jvm.internal.Intrinsics;

import welvonix.app.kilowatt.R;
import welvonix.app.kilowatt.ui.home.HomeFragment;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HomeBannerListener implements BannerListener {
    /**
     * Fragment whose view holds the banner container; kept for the listener's whole lifetime.
     */
    public final HomeFragment fragment;

    public HomeBannerListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void a(@NotNull String adOwnerId) {
        BannerListener.DefaultImpls.i(this, adOwnerId);
    }

    @Override
    public void b(@NotNull String adOwnerId) {
        BannerListener.DefaultImpls.f(this, adOwnerId);
    }

    @Override
    public void c(@NotNull String adOwnerId) {
        BannerListener.DefaultImpls.h(this, adOwnerId);
    }

    @Override
    public void d(@Nullable String adspotId) {
        BannerListener.DefaultImpls.d(this, adspotId);
        // The lookup result is null-checked before hiding, so a layout without fl_banner fails
        // here with a named message.
        FrameLayout frameLayout = this.fragment.getView().findViewById(R.id.fl_banner);
        Intrinsics.checkNotNullExpressionValue(frameLayout, "fl_banner");
        ViewVisibility.gone(frameLayout);
    }

    @Override
    public void e(@NotNull String adOwnerId) {
        BannerListener.DefaultImpls.j(this, adOwnerId);
    }

    @Override
    public void f(@NotNull String adOwnerId) {
        BannerListener.DefaultImpls.g(this, adOwnerId);
    }

    @Override
    public void g(@NotNull String adOwnerId) {
        BannerListener.DefaultImpls.k(this, adOwnerId);
    }

    @Override
    public void h(@NotNull String adOwnerId) {
        BannerListener.DefaultImpls.e(this, adOwnerId);
    }

    @Override
    public void i(@NotNull String adspotId) {
        BannerListener.DefaultImpls.a(this, adspotId);
    }

    @Override
    public void j(@NotNull String providerType) {
        Intrinsics.checkNotNullParameter(providerType, "providerType");
        BannerListener.DefaultImpls.b(this, providerType);
        ((FrameLayout) this.fragment.getView().findViewById(R.id.fl_banner)).removeAllViews();
        // Looked up again after removeAllViews; the emptied container is then hidden through
        // ViewVisibility.gone.
        FrameLayout frameLayout = this.fragment.getView().findViewById(R.id.fl_banner);
        Intrinsics.checkNotNullExpressionValue(frameLayout, "fl_banner");
        ViewVisibility.gone(frameLayout);
    }

    @Override
    public void k(@NotNull String adOwnerId) {
        BannerListener.DefaultImpls.c(this, adOwnerId);
    }

    @Override
    public void a(@NotNull String adspotId, @Nullable String adSourceType) {
        BannerListener.DefaultImpls.a(this, adspotId, adSourceType);
    }
}
