/*
 * Holds one row of the shop list: a RecommendGood, a CommonService entry or a native ad, with
 * itemType telling the multi-type adapter which layout to use. Every field is set once, except
 * nativeAd, which can be replaced later. The remaining members give value semantics: component
 * accessors, copy with per-field defaults, and equals and hashCode over all four fields.
 */
package app.ui.home.adapter;

import cn.buding.core.nebulae.model.bean.NebulaeNativeAd;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import welvonix.app.kilowatt.model.beans.CommonService;
import welvonix.app.kilowatt.model.beans.RecommendGood;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/******************************************************
 * Entity Class HomeShopItem
 * <p>
 * 超市List的Item.
 */
public final class HomeShopItem implements MultiItemEntity {

    @Nullable
    public final RecommendGood good;

    @Nullable
    public final CommonService goodAd;

    /**
     * Mutable and part of equals and hashCode, so replacing it changes the item's hash; don't
     * change it while the item sits in a hashed collection.
     */
    @Nullable
    public NebulaeNativeAd nativeAd;

    public final int itemType;

    public HomeShopItem(@Nullable RecommendGood good, @Nullable CommonService goodAd, @Nullable NebulaeNativeAd nativeAd, int itemType) {
        this.good = good;
        this.goodAd = goodAd;
        this.nativeAd = nativeAd;
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return this.itemType;
    }

    /**
     * Each set bit in mask replaces an argument with its default: bits 1, 2 and 4 make good,
     * goodAd and nativeAd null, and bit 8 sets itemType to 1. For example mask 12 keeps good and
     * goodAd but yields nativeAd null and itemType 1.
     */
    public HomeShopItem(RecommendGood recommendGood, CommonService serverAd, NebulaeNativeAd nebulaeNativeAd, int itemType, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : recommendGood, (mask & 2) != 0 ? null : serverAd, (mask & 4) != 0 ? null : nebulaeNativeAd, (mask & 8) != 0 ? 1 : itemType);
    }

    public HomeShopItem() {
        // Mask 15 sets all four bits, so the 0 passed here is ignored and the item gets itemType 1
        // with every field null.
        this(null, null, null, 0, 15, null);
    }

    /**
     * Here a set bit keeps the current item's value instead: mask 4 with a new good, goodAd and
     * itemType gives a copy that still holds the old nativeAd.
     */
    public static HomeShopItem copy$default(HomeShopItem item, RecommendGood good, CommonService serverAd, NebulaeNativeAd nebulaeNativeAd, int itemType, int mask, Object obj) {
        if ((mask & 1) != 0) {
            good = item.good;
        }
        if ((mask & 2) != 0) {
            serverAd = item.goodAd;
        }
        if ((mask & 4) != 0) {
            nebulaeNativeAd = item.nativeAd;
        }
        if ((mask & 8) != 0) {
            itemType = item.getItemType();
        }
        return item.copy(good, serverAd, nebulaeNativeAd, itemType);
    }

    @NotNull
    public final HomeShopItem copy(@Nullable RecommendGood good, @Nullable CommonService serverAd, @Nullable NebulaeNativeAd nebulaeNativeAd, int itemType) {
        return new HomeShopItem(good, serverAd, nebulaeNativeAd, itemType);
    }

    @Nullable
    public final RecommendGood component1() {
        return this.good;
    }

    @Nullable
    public final CommonService component2() {
        return this.goodAd;
    }

    @Nullable
    public final NebulaeNativeAd component3() {
        return this.nativeAd;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HomeShopItem)) {
            return false;
        }
        HomeShopItem other = (HomeShopItem) obj;
        if (!Intrinsics.areEqual(this.good, other.good) || !Intrinsics.areEqual(this.goodAd, other.goodAd) || !Intrinsics.areEqual(this.nativeAd, other.nativeAd) || getItemType() != other.getItemType()) {
            return false;
        }
        return true;
    }

    @Nullable
    public final RecommendGood getGood() {
        return this.good;
    }

    @Nullable
    public final CommonService getGoodAd() {
        return this.goodAd;
    }

    @Nullable
    public final NebulaeNativeAd getNativeAd() {
        return this.nativeAd;
    }

    public final void setNativeAd(@Nullable NebulaeNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public final int component4() {
        return getItemType();
    }

    @Override
    public int hashCode() {
        RecommendGood recommendGood = this.good;
        int nativeAdHash = 0;
        int hashCode = recommendGood == null ? 0 : recommendGood.hashCode();
        CommonService serverAd = this.goodAd;
        int hashCode2 = serverAd == null ? 0 : serverAd.hashCode();
        NebulaeNativeAd nebulaeNativeAd = this.nativeAd;
        if (nebulaeNativeAd != null) {
            nativeAdHash = nebulaeNativeAd.hashCode();
        }
        // Combines the fields in declaration order with multiplier 31, a null field counting as 0;
        // with all fields null and itemType 1 the result is 1.
        return (((((hashCode * 31) + hashCode2) * 31) + nativeAdHash) * 31) + getItemType();
    }

    @Override
    @NotNull
    public String toString() {
        return "HomeShopBean(good=" + this.good + ", goodAd=" + this.goodAd + ", nativeAd=" + this.nativeAd + ", itemType=" + getItemType() + ')';
    }
}
