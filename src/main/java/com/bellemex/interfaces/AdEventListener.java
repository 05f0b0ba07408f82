package com.bellemex.interfaces;

import com.bellemex.AdInfo;
import com.bellemex.AdSpace;
import com.bellemex.adspace.models.PrefetchStatus;

/**
 * Told of an ad space's ad life: loading, loaded or none, shown, dismissed and closed.
 */
public interface AdEventListener {

    void onAdLoading(AdSpace adSpace);

    void onAdLoaded(AdSpace adSpace, AdInfo.AdType adType);

    void onNoAdRecieved(AdSpace adSpace);

    void onPrefetchAd(AdSpace adSpace, PrefetchStatus status);

    void onAdPresenting(AdSpace adSpace, boolean isAnimated, AdInfo.AdType adType);

    void onAdPresented(AdSpace adSpace, boolean isAnimated, AdInfo.AdType adType);

    void onAdDismissing(AdSpace adSpace, boolean isAnimated, AdInfo.AdType adType);

    void onAdDismissed(AdSpace adSpace, boolean isAnimated, AdInfo.AdType adType);

    void onAdClosing(AdSpace adSpace, AdInfo.AdType adType);

    void onAdClosed(AdSpace adSpace, AdInfo.AdType adType);
}
