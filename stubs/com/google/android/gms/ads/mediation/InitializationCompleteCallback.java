// Stand-in for Google Mobile Ads' InitializationCompleteCallback (com.google.android.gms:play-services-ads-api,
// not served by the registry).
package com.google.android.gms.ads.mediation;

/** What a mediation adapter tells when its network has finished initialising. */
public interface InitializationCompleteCallback {
}
