package com.bellemex.internal.browser;

/**
 * Follows the in-app browser opened from an ad: ready, shown, dismissed, or failed to open.
 */
public interface StateEventListener {

    void onReady();

    void onShown();

    void onDismissed();

    void onError(WSInternalBrowserException exception);
}
