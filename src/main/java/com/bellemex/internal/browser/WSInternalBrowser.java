package com.bellemex.internal.browser;

/**
 * A browser that opens an ad's landing page outside the ad (e.g. a Chrome custom tab) and
 * reports page-load and shown/dismissed events to its listeners.
 */
public abstract class WSInternalBrowser {
    protected NavigationEventListener navigationEventListener;
    protected StateEventListener stateEventListener;

    public void setNavigationEventListener(NavigationEventListener navigationEventListener) {
        this.navigationEventListener = navigationEventListener;
    }

    public void setStateEventListener(StateEventListener stateEventListener) {
        this.stateEventListener = stateEventListener;
    }

    public abstract void launchUrl(String url);

    public abstract void destroy();
}
