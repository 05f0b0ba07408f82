package com.cyratra.android.listeners;

/**
 * Hears a classic (web-rendered) recommendation unit: on top of the web events, whether its ads
 * arrived, demand-side ads attached or lost, and the widget reaching the top of the screen. The
 * app overrides what it needs.
 */
public abstract class TBLClassicListener extends TBLWebListener {

    public void onAdReceiveSuccess() {
    }

    public void onAdReceiveFail(String error) {
    }

    public void onMetaDemandAttachToUnit() {
    }

    public void onMetaDemandLost() {
    }

    public void onTaboolaWidgetOnTop() {
    }

    /** An item click of a unit whose clicks the app handles as classic clicks. */
    public void onClassicItemClick(String placementName, String itemId, String clickUrl, boolean isOrganic, String customData) {
    }
}
