package com.cyratra.android.listeners;

/**
 * Hears a web-rendered (classic) unit: its events, rendering, size and orientation changes and
 * item clicks. By default a click keeps the SDK's own click action.
 */
public abstract class TBLWebListener {

    public void onEvent(int actionType, String data) {
    }

    public void onOrientationChange(int orientation) {
    }

    public void onRenderFailed(String placementName, String errorMessage) {
    }

    public void onRenderSuccessful(String placementName, int contentHeight) {
    }

    public void onUpdateContentCompleted() {
    }

    public void onResize(String placementName, int contentDesiredHeight) {
    }

    /**
     * Returns true to let the SDK open the item's url, false when the app opened it itself.
     */
    public boolean onItemClick(String placementName, String itemId, String clickUrl, boolean isOrganic, String customData) {
        return true;
    }
}
