package com.bellemex.internal.interfaces;

/**
 * Told of an ad web view's events: its page fully loaded, a calendar link clicked.
 */
public interface WSWebViewEventListener {
    void onUrlFullyLoaded();

    void onCalendarAdClicked(String url, String aid);
}
