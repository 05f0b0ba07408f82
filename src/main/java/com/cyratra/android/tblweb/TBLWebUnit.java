package com.cyratra.android.tblweb;

import android.webkit.WebView;

import evdarix.milibrisreader.StoryEvent;

import org.json.JSONObject;

/**
 * A recommendations unit shown in the app's own web view: it fetches its content when its turn
 * in the fetch queue comes, and passes A/B test events to the page.
 */
public class TBLWebUnit {
    private final WebView webView;
    private final TBLWebViewManager webViewManager;
    /** Told how the running fetch ended; null when none runs. */
    private Object fetchListener;

    public TBLWebUnit(WebView webView, TBLWebViewManager webViewManager) {
        this.webView = webView;
        this.webViewManager = webViewManager;
    }

    public static Object b(TBLWebUnit unit) {
        return unit.fetchListener;
    }

    /** Ends the running fetch: its listener is no longer told. */
    public static void c(TBLWebUnit unit) {
        unit.fetchListener = null;
    }

    public WebView getWebView() {
        return webView;
    }

    public TBLWebViewManager getWebViewManager() {
        return webViewManager;
    }

    /** Scrolls the web view's content back to its top. */
    public void scrollToTop() {
        webView.scrollTo(0, 0);
    }

    /** Starts fetching the unit's content; the listener hears how it ended. */
    public void managedFetch(Object listener) {
        fetchListener = listener;
        webView.reload();
    }

    /** Passes an event to the page as a DOM event carrying the event's data. */
    public void sendABTestEvents(StoryEvent event) {
        String detail = event.data != null ? event.data : "null";
        webView.evaluateJavascript("window.dispatchEvent(new CustomEvent(" + JSONObject.quote(event.name)
                + ", {detail: " + detail + "}));", null);
    }
}
