// Stand-in for Google Mobile Ads' ResponseInfo (com.google.android.gms:play-services-ads-api, not served by the
// registry).
package com.google.android.gms.ads;

/** Details of the ad server's answer to a loaded ad; no ad is served here, so none is ever made. */
public final class ResponseInfo {
    private ResponseInfo() {
    }
}
