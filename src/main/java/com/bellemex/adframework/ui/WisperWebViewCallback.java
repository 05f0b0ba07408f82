package com.bellemex.adframework.ui;

/**
 * Told of the page loads and script messages of a script-controlled web view; may stop a URL
 * from loading.
 */
public interface WisperWebViewCallback {

    void webViewStartedLoading(WisperWebView webView, String url);

    void webViewFinishedLoading(WisperWebView webView, String url);

    void webViewFailedLoading(WisperWebView webView, int errorCode, String description, String failingUrl);

    /** Returns true to stop the web view from loading the URL itself. */
    boolean webViewShouldLoadUrlRequest(WisperWebView webView, String url);

    void webViewGeneratedScriptMessage(WisperWebView webView, String message);
}
