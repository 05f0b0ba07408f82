package com.bellemex.adspace.handlers;

import com.bellemex.AdInfo;
import com.bellemex.adspace.AdSpaceController;
import com.bellemex.adspace.models.PrefetchStatus;
import com.bellemex.exception.ExceptionTypes;
import com.bellemex.internal.interfaces.AdSpaceActionHandler;
import com.bellemex.internal.managers.AdManager;

/**
 * Hands the ad manager's loading events on to its ad space controller, which shows the ad and
 * tells the app.
 */
public class DefaultAdSpaceActionHandler implements AdSpaceActionHandler {

    private final AdSpaceController controller;

    public DefaultAdSpaceActionHandler(AdSpaceController controller) {
        this.controller = controller;
    }

    @Override
    public void onAdLoaded(AdInfo.AdType adType) {
        controller.publishAdLoaded(adType);
    }

    @Override
    public void onAdLoading() {
        controller.publishAdLoading();
    }

    @Override
    public void onNoAd() {
        controller.publishNoAdRecieved();
    }

    @Override
    public void onRunAd(AdInfo adInfo) {
        controller.runAdCallback(adInfo);
    }

    @Override
    public void onErrorRaised(AdManager adManager, ExceptionTypes exceptionType, String errorMessage, Exception exception) {
        controller.publishErrorRaised(exceptionType, errorMessage, exception);
    }

    @Override
    public void onPrefetchAd(PrefetchStatus prefetchStatus) {
        controller.publishPrefetchAd(prefetchStatus);
    }
}
