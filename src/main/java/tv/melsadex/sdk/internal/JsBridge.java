package tv.melsadex.sdk.internal;

/**
 * The object a widget's WebView exposes to page JavaScript; the page posts its messages to it
 * as JSON strings.
 */
public interface JsBridge {
    void postMessage(String message);
}
