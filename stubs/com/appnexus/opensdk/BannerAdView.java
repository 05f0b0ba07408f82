// Stand-in for the AppNexus (Xandr) Mobile SDK (appnexus-sdk, not served by the registry); no ad server is
// reached.
package com.appnexus.opensdk;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;

/** A banner placement that accepts several sizes. */
public class BannerAdView extends AdView {
    private ArrayList<AdSize> adSizes;

    public BannerAdView(Context context) {
        this(context, null);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSizes(ArrayList<AdSize> adSizes) {
        this.adSizes = adSizes;
    }

    public ArrayList<AdSize> getAdSizes() {
        return adSizes;
    }
}
