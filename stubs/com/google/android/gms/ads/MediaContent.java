// Stand-in for Google Mobile Ads' MediaContent (com.google.android.gms:play-services-ads-api, not served by the
// registry).
package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;

/** The main image or video of a native ad. */
public interface MediaContent {
    Drawable getMainImage();
}
