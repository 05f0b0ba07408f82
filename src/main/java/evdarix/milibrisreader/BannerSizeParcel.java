package evdarix.milibrisreader;

import android.content.Context;

/** The banner sizes an ad loader accepts, for one context. */
public final class BannerSizeParcel {
    public final Context context;
    public final AdSizeSpec[] adSizes;

    public BannerSizeParcel(Context context, AdSizeSpec[] adSizes) {
        this.context = context;
        this.adSizes = adSizes;
    }
}
