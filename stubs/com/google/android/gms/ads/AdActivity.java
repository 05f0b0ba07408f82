// Stand-in for Google Mobile Ads' AdActivity (com.google.android.gms:play-services-ads-api, not served by the
// registry).
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Bundle;

/** The screen full-screen ads are shown in; no ad is ever served here, so it closes as soon as it opens. */
public final class AdActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
