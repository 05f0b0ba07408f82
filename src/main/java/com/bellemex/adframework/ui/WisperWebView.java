/*
 * Turns the remote view into an Android WebView that the remote side can point at a URL, fill with
 * HTML or run script in. The WebView replaces the base class's FrameLayout in a task posted to the
 * main looper, and the web calls are posted too, so they run after it. Page loads, navigation
 * requests and messages that page scripts send through the native bridge go to an optional local
 * callback. When eventsEnabled is set, they also go to the remote side as instance events.
 */
package com.bellemex.adframework.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bellemex.wisper.classrepresentation.WisperClassModel;
import com.bellemex.wisper.classrepresentation.WisperInstanceModel;
import com.bellemex.wisper.classrepresentation.WisperMethod;
import com.bellemex.wisper.classrepresentation.WisperParameterType;
import com.bellemex.wisper.classrepresentation.WisperProperty;
import com.bellemex.wisper.classrepresentation.WisperPropertyAccess;
import com.bellemex.wisper.controller.RemoteObjectController;
import com.bellemex.wisper.messagetype.Event;
import com.bellemex.wisper.messagetype.RPCEventBuilder;

public class WisperWebView extends WisperView {
    /**
     * Optional local listener; each use checks it for null first.
     */
    private WisperWebViewCallback callback;
    private String url;

    /**
     * Controls whether sendEvent sends instance events. It is false until eventsEnabled is set, so
     * by default only the callback hears about page activity.
     */
    private boolean wisperEventsEnabled;

    /**
     * Registered as wisp.ui.WebView; adds url, eventsEnabled and the evaluate and setContent
     * methods to the view mappings. setContent takes the HTML first and the base URL second.
     */
    public static WisperClassModel registerRpcClass() {
        WisperClassModel viewClass = new WisperClassModel(WisperWebView.class, "wisp.ui.WebView");

        viewClass.addProperty(
                new WisperProperty("url", WisperPropertyAccess.READ_WRITE, "setUrl", WisperParameterType.STRING)
        );

        viewClass.addInstanceMethod(
                new WisperMethod("evaluate", "evaluateJavaScriptString", WisperParameterType.STRING)
        );

        viewClass.addInstanceMethod(
                new WisperMethod("setContent", "setContent", WisperParameterType.STRING, WisperParameterType.STRING)
        );

        viewClass.addProperty(new WisperProperty("frame", WisperPropertyAccess.READ_WRITE, "setFrame", WisperParameterType.HASHMAP));
        viewClass.addProperty(new WisperProperty("parent", WisperPropertyAccess.READ_ONLY, "setSuperView", WisperParameterType.INSTANCE));
        viewClass.addProperty(new WisperProperty("children", WisperPropertyAccess.READ_WRITE, "setSubViewReferences", WisperParameterType.ARRAY));
        viewClass.addProperty(new WisperProperty("opacity", WisperPropertyAccess.READ_WRITE, "setOpacity", WisperParameterType.NUMBER));
        viewClass.addProperty(new WisperProperty("userInteractionEnabled", WisperPropertyAccess.READ_WRITE, "setUserInteractionEnabled", WisperParameterType.BOOLEAN));

        viewClass.addProperty(new WisperProperty("eventsEnabled", WisperPropertyAccess.READ_WRITE, "setWisperEventsEnabled", WisperParameterType.BOOLEAN));

        viewClass.addProperty(new WisperProperty("color", WisperPropertyAccess.READ_WRITE, "setColor", WisperParameterType.HASHMAP));
        viewClass.addInstanceMethod(new WisperMethod("getAbsolutePosition", "getAbsolutePosition"));
        viewClass.addInstanceMethod(new WisperMethod("screenshot", "captureScreenShot", WisperParameterType.NUMBER, WisperParameterType.NUMBER));
        return viewClass;
    }

    /**
     * Runs the script in the current page by loading a javascript: URL; no result comes back to
     * the caller.
     */
    public void evaluateJavaScriptString(final String javascriptString) {

        runOnMainLooper(new Runnable() {
            public void run() {
                ((WebView) view).loadUrl("javascript:" + javascriptString);
            }
        });
    }

    public WisperWebViewCallback getCallback() {
        return callback;
    }


    public String getUrl() {
        return url;
    }

    public Boolean getWisperEventsEnabled() {
        return wisperEventsEnabled;
    }


    public void setCallback(WisperWebViewCallback callback) {
        this.callback = callback;
    }


    /**
     * Loads the HTML as text/html in UTF-8, resolving relative links against baseUrl, and records
     * about:blank as the history URL.
     */
    public void setContent(final String content, final String baseUrl) {

        runOnMainLooper(new Runnable() {
            public void run() {
                ((WebView) view).loadDataWithBaseURL(baseUrl, content, "text/html", "utf-8", "about:blank");
            }
        });
    }

    /**
     * super sets context and makes a FrameLayout, and the WebView then replaces it on the main
     * thread. Tasks posted to the main looper run in order, so web calls posted later find a
     * WebView.
     */
    @Override
    public void setRemoteObjectController(RemoteObjectController controller) {
        super.setRemoteObjectController(controller);

        //create the web view on the main thread
        runOnMainLooper(new WebViewCreationRunnable());
    }


    public void setUrl(final String urlString) {

        runOnMainLooper(new Runnable() {
            public void run() {
                // A null or empty URL shows a blank page, but url still records the value that was
                // given.
                if (urlString == null || urlString.equals("")) {
                    url = urlString;

                    ((WebView) view).loadUrl("about:blank");
                } else {
                    url = urlString;
                    ((WebView) view).loadUrl(urlString);
                }
            }
        });


    }

    /**
     * The parameter is boxed, so null throws NullPointerException when it is unboxed.
     */
    public void setWisperEventsEnabled(Boolean enable) {
        this.wisperEventsEnabled = enable;
    }

    private class WebViewCreationRunnable implements Runnable {
        @SuppressLint("SetJavaScriptEnabled")
        public void run() {
            view = new WebView(context);

            ((WebView) view).addJavascriptInterface(this, "native");
            WebSettings webSettings = ((WebView) view).getSettings();
            // Script runs, file URLs may not read other files or other origins, media may play
            // without a user gesture, DOM storage is on, and the background is transparent.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            ((WebView) view).getSettings().

                    setMediaPlaybackRequiresUserGesture(false);

            ((WebView) view).getSettings().

                    setDomStorageEnabled(true);

            ((WebView) view).

                    setBackgroundColor(Color.TRANSPARENT);

            ((WebView) view).

                    setWebViewClient(new WebViewClient() {

                        // Sends loadFinished with no value, then passes the loaded URL to the
                        // callback.
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);

                            sendEvent("loadFinished", null);

                            if (callback != null) {
                                callback.webViewFinishedLoading(WisperWebView.this, url);
                            }
                        }

                        public void onPageStarted(WebView view, String url,
                                                  Bitmap favicon) {
                            super.onPageStarted(view, url, favicon);

                            if (callback != null) {
                                callback.webViewStartedLoading(WisperWebView.this, url);
                            }
                        }


                        public void onReceivedError(WebView view, int errorCode,
                                                    String description, String failingUrl) {
                            super.onReceivedError(view, errorCode, description, failingUrl);

                            if (callback != null) {
                                callback.webViewFailedLoading(WisperWebView.this, errorCode, description, failingUrl);
                            }
                        }


                        public void onReceivedSslError(WebView view,
                                                       SslErrorHandler handler, SslError error) {
                            // The default handling cancels the load on certificate errors
                            super.onReceivedSslError(view, handler, error);
                        }


                        // Each navigation is reported as shouldLoadRequest with its URL. The
                        // callback decides: returning true stops the WebView from loading it, and
                        // with no callback it loads as usual.
                        public boolean shouldOverrideUrlLoading(WebView view,
                                                                String url) {
                            sendEvent("shouldLoadRequest", url);

                            if (callback != null) {
                                return callback.webViewShouldLoadUrlRequest(WisperWebView.this, url);
                            } else {
                                return false;
                            }
                        }
                    });
        }

        /**
         * Sends name and value as an instance event for this web view; it does nothing unless
         * eventsEnabled is true.
         */
        private void sendEvent(String name, Object value) {
            if (!wisperEventsEnabled) {
                return;
            }

            WisperInstanceModel wisperClassInstance = remoteObjectController.getWisperClassInstance(WisperWebView.this);
            String identifier = wisperClassInstance.getInstanceIdentifier();

            Event event = new RPCEventBuilder()
                    .withInstanceIdentifier(identifier)
                    .withMethodName(wisperClassInstance.getWisperClassModel().getMapName())
                    .withName(name)
                    .withValue(value)
                    .buildInstanceEvent();
            remoteObjectController.sendMessage(event);
        }

        /**
         * Called by page script as native.message(text), on a thread other than the UI thread. It
         * forwards the text as a scriptMessage event and to the callback.
         */
        @SuppressWarnings("UnusedDeclaration")
        @JavascriptInterface
        public void message(String message) {
            sendEvent("scriptMessage", message);

            if (callback != null) {
                callback.webViewGeneratedScriptMessage(WisperWebView.this, message);
            }
        }
    }
}
