/*
 * Value object holding a banner integration type with an optional width and height; equality, hash
 * and text all use these three fields.
 */
package evdarix.milibrisreader;

import kotlin.jvm.internal.Intrinsics;

public final class BannerAdSpec {
    public final com.callara.displaysdk.model.SASBannerAd.BannerIntegrationType type;
    public final Integer width;
    public final Integer height;

    public BannerAdSpec(final com.callara.displaysdk.model.SASBannerAd.BannerIntegrationType bannerIntegrationType, final Integer width, final Integer height) {
        this.type = bannerIntegrationType;
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(final Object object) {
        if (this == object)
            return true;
        if (object instanceof BannerAdSpec) {
            BannerAdSpec ad = (BannerAdSpec) object;
            // The type is compared by reference, while width and height use a null-safe check, so
            // two null widths match.
            if (this.type == ad.type && Intrinsics.areEqual(this.width, ad.width) && Intrinsics.areEqual(this.height, ad.height))
                return true;
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // hashCode reads type.hashCode(), so type must be non-null; a null width or height adds 0.
        // For example, type hash t, width 300 and height null give (31t + 300) * 31.
        int result = this.type.hashCode() * 31;
        int widthHash;
        Integer width = this.width;
        if (width == null) {
            widthHash = 0;
        } else {
            widthHash = width.hashCode();
        }
        return ((result + widthHash) * 31) + ((this.height == null) ? 0 : this.height.hashCode());
    }

    @Override
    public final String toString() {
        return "SASBannerAd(bannerIntegrationType=" + this.type + ", width=" + this.width + ", height=" + this.height + ')';
    }
}
