package com.cyratra.android.listeners;

import android.net.Uri;

/**
 * Hears what happens to a native unit: its events, clicks on its items and failed thumbnail
 * loads. Screens override what they need; by default a click keeps the SDK's own click action.
 */
public abstract class TBLNativeListener {

    /**
     * An event of the unit, by id, with its details.
     */
    public void onEvent(int eventType, String eventDetails) {
    }

    /**
     * Returns true to let the SDK open the item's url, false when the app opened it itself.
     */
    public boolean onItemClick(String placementName, String itemId, String clickUrl, boolean isOrganic, String customData) {
        return true;
    }

    public void onImageLoadFailed(Uri uri, Exception exception) {
    }
}
