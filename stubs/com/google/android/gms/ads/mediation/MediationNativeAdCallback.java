// Stand-in for Google Mobile Ads' MediationNativeAdCallback (com.google.android.gms:play-services-ads-api, not
// served by the registry).
package com.google.android.gms.ads.mediation;

/** What a mediation adapter reports a loaded native ad's events to. */
public interface MediationNativeAdCallback {
}
