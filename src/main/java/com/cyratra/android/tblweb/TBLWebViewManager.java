package com.cyratra.android.tblweb;

import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.webkit.WebView;

import com.cyratra.android.TBLClassicUnit;
import com.cyratra.android.global_components.network.TBLNetworkManager;
import com.cyratra.android.listeners.TBLWebListener;

import org.json.JSONException;
import org.json.JSONObject;

import evdarix.milibrisreader.ARAHandler;
import evdarix.milibrisreader.AdvertisingIdInfo;
import evdarix.milibrisreader.AppLog;
import evdarix.milibrisreader.ConfigManager;
import evdarix.milibrisreader.EventBridge;
import evdarix.milibrisreader.SessionHolder;
import evdarix.milibrisreader.MessengerClient;
import evdarix.milibrisreader.PreloadOptions;
import evdarix.milibrisreader.TaskDispatcher;
import evdarix.milibrisreader.TblWebViewRunnable;
import evdarix.milibrisreader.TemplateTestAllocator;

/**
 * Drives one recommendations web view: passes the SDK's events to its page as DOM events, tells
 * the page its size and the advertising id, and keeps the messenger the SDK's service answers to.
 */
public class TBLWebViewManager {
    private static final String TAG = TBLWebViewManager.class.getSimpleName();
    private static final String SDK_TYPE = "classic";

    /** The link to the SDK's messenger service; its client is null while none is bound. */
    public static final class ServiceLink {
        public MessengerClient b;
    }

    private WebView webView;
    private final AdvertisingIdInfo advertisingIdInfo;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private final ServiceLink serviceLink = new ServiceLink();
    private Messenger replyMessenger;
    private Object storiesInternalListener;

    public TBLWebViewManager(TBLClassicUnit classicUnit, WebView webView, TBLNetworkManager networkManager,
                             TBLWebListener webListener, AdvertisingIdInfo advertisingIdInfo, ConfigManager configManager,
                             PreloadOptions preloadOptions, EventBridge monitorHelper, Object page,
                             SessionHolder eventTracker, Object storiesUnit, ARAHandler araHandler,
                             TemplateTestAllocator abTestAllocator, boolean preload) {
        this.webView = webView;
        this.advertisingIdInfo = advertisingIdInfo;
    }

    public static ServiceLink c(TBLWebViewManager manager) {
        return manager.serviceLink;
    }

    public static WebView d(TBLWebViewManager manager) {
        return manager.webView;
    }

    public static Messenger e(TBLWebViewManager manager) {
        return manager.replyMessenger;
    }

    public static void g(TBLWebViewManager manager, Messenger messenger) {
        manager.replyMessenger = messenger;
    }

    /** Asks for the advertising id again; the page is told it once known. */
    public static void h(TBLWebViewManager manager) {
        if (manager.advertisingIdInfo != null && manager.webView != null) {
            manager.advertisingIdInfo.updateAdvertisingId(manager.webView.getContext(), new TaskDispatcher(manager, 0));
        }
    }

    /** Tells the page the web view's size, in pixels. */
    public static void j(TBLWebViewManager manager) {
        try {
            JSONObject bounds = new JSONObject();
            bounds.put("width", manager.webView.getWidth());
            bounds.put("height", manager.webView.getHeight());
            manager.emitTaboolaBridgeEvent("webViewBoundsChanged", bounds.toString());
        } catch (JSONException e) {
            AppLog.error(TAG, "Error creating bounds JSON object " + e.getMessage());
        }
    }

    /** Tells the page the advertising id, or null when there is none. */
    public static void k(TBLWebViewManager manager) {
        manager.emitTaboolaBridgeEvent("updateAdvertisingId", manager.advertisingIdInfo.storedInfo);
    }

    public static String m() {
        return TAG;
    }

    public static void onLayoutBoundsChanged(TBLWebViewManager manager) {
        manager.uiHandler.post(new TblWebViewRunnable(manager, 1));
    }

    /** Makes the messenger the service answers to and asks for the advertising id. */
    public void registerWebView() {
        uiHandler.post(new TblWebViewRunnable(this, 2));
        uiHandler.post(new TblWebViewRunnable(this, 0));
    }

    public String getSdkType() {
        return SDK_TYPE;
    }

    public void setStoriesInternalListener(Object listener) {
        storiesInternalListener = listener;
    }

    /** Tells the page that a story of the given category was opened from the carousel. */
    public void clickOnStoriesView(String categoryId) {
        emitTaboolaBridgeEvent("storiesViewItemClicked", categoryId);
    }

    /** Dispatches the event on the page's window, its data (or null) as the event's detail. */
    public void emitTaboolaBridgeEvent(String eventName, String data) {
        evaluate("window.dispatchEvent(new CustomEvent(" + JSONObject.quote(eventName) + ", {detail: "
                + (data != null ? JSONObject.quote(data) : "null") + "}));");
    }

    /** As emitTaboolaBridgeEvent, once the page being loaded has finished loading. */
    public void emitTaboolaBridgeEventForPreloadFlow(String eventName, String data) {
        String dispatch = "window.dispatchEvent(new CustomEvent(" + JSONObject.quote(eventName) + ", {detail: "
                + (data != null ? JSONObject.quote(data) : "null") + "}));";
        evaluate("(function(){var f=function(){" + dispatch + "};if(document.readyState==='complete'){f();}"
                + "else{window.addEventListener('load',f,{once:true});}})();");
    }

    private void evaluate(String script) {
        final WebView view = webView;
        if (view == null) {
            AppLog.debug(TAG, "No web view to send the event to");
            return;
        }
        uiHandler.post(() -> view.evaluateJavascript(script, null));
    }
}
