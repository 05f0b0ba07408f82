package com.callara.displaysdk.adadapter;

import evdarix.milibrisreader.AdListenerHandle;
import evdarix.milibrisreader.QueueChannel;

/**
 * Wraps a mediation banner adapter: the listeners told of its events and the rendezvous on which
 * the adapter's outcome (null or the error) is handed to the waiting load.
 */
public final class SASMediationBannerAdapterWrapper {
    public AdListenerHandle H;
    private final QueueChannel rendezVous = new QueueChannel();

    public static QueueChannel access$getRendezVous$p(SASMediationBannerAdapterWrapper wrapper) {
        return wrapper.rendezVous;
    }
}
