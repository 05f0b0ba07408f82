package com.bellemex.internal.interfaces;

import com.bellemex.AdInfo;
import com.bellemex.adspace.models.PrefetchStatus;
import com.bellemex.exception.ExceptionTypes;
import com.bellemex.internal.managers.AdManager;

/**
 * Receives the ad loading events an AdManager publishes for its ad space.
 */
public interface AdSpaceActionHandler {

    void onAdLoaded(AdInfo.AdType adType);

    void onAdLoading();

    void onNoAd();

    void onRunAd(AdInfo adInfo);

    void onErrorRaised(AdManager adManager, ExceptionTypes exceptionType, String errorMessage, Exception exception);

    void onPrefetchAd(PrefetchStatus prefetchStatus);
}
