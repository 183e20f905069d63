/*
 * Listens for native express ad events for the shop fragment and feeds loaded ads into the
 * fragment's adapter. Two callbacks carry ads: h passes a single ad, wrapped in a one-element
 * list, and the List overload of a passes a whole batch; both skip null and hand the ads to
 * getMAdapter().addAds. All other callbacks only forward their arguments to the listener's
 * DefaultImpls helpers and change nothing in the fragment. The adapter is reached through the
 * fragment on each call, so it must be set up before ads arrive.
 */
package app.ui.home;

import cn.buding.core.listener.NativeExpressListener;
import cn.buding.core.nebulae.model.bean.NebulaeNativeAd;

import com.qq.e.comm.util.AdError;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import welvonix.app.kilowatt.ui.home.HomeShopFragment;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/******************************************************
 * 店铺广告位监听.
 */
public final class HomeShopAdListener implements NativeExpressListener {
    /**
     * Fragment whose adapter receives the ads; nothing else is read from it.
     */
    public final HomeShopFragment fragment;

    public HomeShopAdListener(HomeShopFragment homeShopFragment) {
        this.fragment = homeShopFragment;
    }

    @Override
    public void a(@NotNull String adspotId, @Nullable String adSourceType) {
        NativeExpressListener.DefaultImpls.a(this, adspotId, adSourceType);
    }

    @Override
    public void b(@NotNull String adOwnerId) {
        NativeExpressListener.DefaultImpls.b(this, adOwnerId);
    }

    @Override
    public void c(@NotNull String adOwnerId, @Nullable NebulaeNativeAd nativeExpressAd) {
        NativeExpressListener.DefaultImpls.a(this, adOwnerId, nativeExpressAd);
    }

    @Override
    public void d(@Nullable String adspotId) {
        NativeExpressListener.DefaultImpls.a(this, adspotId);
    }

    @Override
    public void e(@NotNull String adOwnerId) {
        NativeExpressListener.DefaultImpls.f(this, adOwnerId);
    }

    @Override
    public void f(@NotNull String adOwnerId, @Nullable NebulaeNativeAd nativeExpressAd) {
        NativeExpressListener.DefaultImpls.c(this, adOwnerId, nativeExpressAd);
    }

    @Override
    public void g(@NotNull String adOwnerId) {
        NativeExpressListener.DefaultImpls.g(this, adOwnerId);
    }

    @Override
    public void h(@NotNull String providerType, @Nullable NebulaeNativeAd nativeExpressAd) {
        // A null provider type throws before any default handling or adapter update runs.
        Intrinsics.checkNotNullParameter(providerType, "providerType");
        NativeExpressListener.DefaultImpls.b(this, providerType, nativeExpressAd);
        // A null ad means there is nothing to show, so the adapter is left unchanged.
        if (nativeExpressAd != null) {
            // singletonList returns an immutable one-element list, so addAds must only read from
            // it.
            this.fragment.getMAdapter().addAds(java.util.Collections.singletonList(nativeExpressAd));
        }
    }

    @Override
    public void i(@NotNull String adOwnerId, @Nullable NebulaeNativeAd nativeExpressAd) {
        NativeExpressListener.DefaultImpls.h(this, adOwnerId, nativeExpressAd);
    }

    @Override
    public void j(@NotNull String adOwnerId, @Nullable NebulaeNativeAd nativeExpressAd) {
        NativeExpressListener.DefaultImpls.g(this, adOwnerId, nativeExpressAd);
    }

    @Override
    public void k(@NotNull String adOwnerId, @Nullable NebulaeNativeAd nativeExpressAd) {
        NativeExpressListener.DefaultImpls.d(this, adOwnerId, nativeExpressAd);
    }

    @Override
    public void a(@NotNull String adOwnerId, @Nullable NebulaeNativeAd nativeExpressAd) {
        NativeExpressListener.DefaultImpls.e(this, adOwnerId, nativeExpressAd);
    }

    @Override
    public void b(@NotNull String adOwnerId, @Nullable NebulaeNativeAd nativeExpressAd) {
        NativeExpressListener.DefaultImpls.f(this, adOwnerId, nativeExpressAd);
    }

    @Override
    public void c(@NotNull String adOwnerId) {
        NativeExpressListener.DefaultImpls.d(this, adOwnerId);
    }

    @Override
    public void d(@NotNull String adOwnerId, @Nullable NebulaeNativeAd nativeExpressAd) {
        NativeExpressListener.DefaultImpls.j(this, adOwnerId, nativeExpressAd);
    }

    @Override
    public void e(@NotNull String adOwnerId, @Nullable NebulaeNativeAd nativeExpressAd) {
        NativeExpressListener.DefaultImpls.i(this, adOwnerId, nativeExpressAd);
    }

    @Override
    public void f(@NotNull String adOwnerId) {
        NativeExpressListener.DefaultImpls.c(this, adOwnerId);
    }

    @Override
    public void g(@NotNull String adOwnerId, @Nullable NebulaeNativeAd nativeExpressAd) {
        NativeExpressListener.DefaultImpls.k(this, adOwnerId, nativeExpressAd);
    }

    @Override
    public void a(@NotNull String adOwnerId) {
        NativeExpressListener.DefaultImpls.e(this, adOwnerId);
    }

    @Override
    public void a(@NotNull String adOwnerId, @NotNull AdError adError, @Nullable NebulaeNativeAd nativeExpressAd) {
        // Load errors only reach the default handler; no fallback content is added to the adapter.
        NativeExpressListener.DefaultImpls.a(this, adOwnerId, adError, nativeExpressAd);
    }

    @Override
    public void a(@NotNull String adspotId, long loadTime, @Nullable NebulaeNativeAd nativeExpressAd) {
        NativeExpressListener.DefaultImpls.a(this, adspotId, loadTime, nativeExpressAd);
    }

    @Override
    public void a(@NotNull String providerType, @Nullable List<NebulaeNativeAd> nativeExpressAdList) {
        // As in h, a null provider type throws before any ads are handled.
        Intrinsics.checkNotNullParameter(providerType, "providerType");
        NativeExpressListener.DefaultImpls.a(this, providerType, nativeExpressAdList);
        // Only a null list is skipped; an empty list is still passed to addAds.
        if (nativeExpressAdList != null) {
            // The list is passed as received, so the adapter gets the caller's list object itself.
            this.fragment.getMAdapter().addAds(nativeExpressAdList);
        }
    }
}
