// Stand-in for Google Mobile Ads' nativead.MediaView (newer API, missing from the served play-services-ads-lite
// 19.0.1): the served formats.MediaView under its newer name.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;

/** Shows a native ad's main image or video. */
public class MediaView extends com.google.android.gms.ads.formats.MediaView {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
