package com.callara.displaysdk.adadapter;

import evdarix.milibrisreader.QueueChannel;

/**
 * Wraps a mediation interstitial adapter: the rendezvous on which
 * the adapter's outcome (null or the error) is handed to the waiting load.
 */
public final class SASMediationInterstitialAdapterWrapper {
    private final QueueChannel rendezVous = new QueueChannel();

    public static QueueChannel access$getRendezVous$p(SASMediationInterstitialAdapterWrapper wrapper) {
        return wrapper.rendezVous;
    }
}
