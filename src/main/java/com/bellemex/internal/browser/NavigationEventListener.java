package com.bellemex.internal.browser;

/**
 * Told of the page loads inside an internal browser.
 */
public interface NavigationEventListener {

    void onPageLoadStarted();

    void onPageLoadFinished();

    void onPageLoadFailed();

    void onPageLoadAborted();
}
