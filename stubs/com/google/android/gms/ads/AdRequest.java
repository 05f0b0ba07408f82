// Stand-in for Google Mobile Ads' AdRequest (com.google.android.gms:play-services-ads-api, not served by the
// registry).
package com.google.android.gms.ads;

/** Base of an ad request; holds the error codes a failed load reports. */
public class AdRequest {
    /** The request was valid but no ad was returned. */
    public static final int ERROR_CODE_NO_FILL = 3;

    protected AdRequest() {
    }
}
