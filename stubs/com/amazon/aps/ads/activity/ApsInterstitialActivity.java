// Stand-in for Amazon Publisher Services (com.amazon.android:aps-sdk, not served by the registry); no bid server
// is reached.
package com.amazon.aps.ads.activity;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** Screen of an APS interstitial; H holds the ad it shows, b() closes it. */
public class ApsInterstitialActivity extends Activity {
    public static WeakReference<Object> H;

    public void b() {
        H = null;
        finish();
    }
}
