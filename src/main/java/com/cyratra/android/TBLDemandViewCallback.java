package com.cyratra.android;

/**
 * Events of a third-party demand ad shown in place of a recommendation unit.
 */
public interface TBLDemandViewCallback {
    void onAdClicked(String s);

    void onAdLoadedFailure(String s);

    void onAdLoadedSuccessfully();

    void onAdVisible();

    void onThirdPartyDemandLostAuction();
}
