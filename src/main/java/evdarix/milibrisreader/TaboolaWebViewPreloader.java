/*
 * Keeps a pool of hidden web views that load a shared preload template ahead of use, sized by a
 * remote configuration value. The constructor registers the preloader as a listener on the
 * ConfigManager; onInitialized reads numberOfPreloadedWebViews, builds the pool and unregisters,
 * while onConfigError only logs and unregisters. Each pooled web view gets its own
 * TBLWebViewManager built from the shared dependencies and is keyed by the web view's hash code.
 * emitPreloadFlowEvent sends a page's placement details to such a manager as a JSON bridge event.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.cyratra.android.global_components.network.TBLNetworkManager;
import com.cyratra.android.tblweb.TBLWebViewManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class TaboolaWebViewPreloader implements PreloadListener {

    public final Context context;
    public final EventBridge bridge;
    public final AdvertisingIdInfo viewConfig;
    public final ConfigManager configManager;
    public final SessionHolder eventTracker;
    public final TBLNetworkManager networkManager;
    public final ARAHandler sessionTracker;
    public final TemplateTestAllocator testGroupConfig;
    /**
     * preloadWebViews builds nothing while this is null or empty, only logging the reason.
     */
    public String publisherName;
    public int preloadCounter = 0;
    public int numberOfPreloadedWebViews = 0;
    /**
     * Maps each pooled web view's hashCode() to the PreloadedWebView holding that view and its
     * manager.
     */
    public final HashMap preloadedViews = new HashMap();
    public boolean initialized = false;

    public TaboolaWebViewPreloader(
            Context context,
            EventBridge eventBridge,
            AdvertisingIdInfo testAdGroup,
            ConfigManager configManager,
            SessionHolder configUpdateListener,
            TBLNetworkManager tblNetworkManager,
            ARAHandler nativeAdViewFactory,
            TemplateTestAllocator taboolaConfig) {

        this.context = context;
        this.bridge = eventBridge;
        this.viewConfig = testAdGroup;
        this.configManager = configManager;
        this.eventTracker = configUpdateListener;
        this.networkManager = tblNetworkManager;
        this.sessionTracker = nativeAdViewFactory;
        this.testGroupConfig = taboolaConfig;

        // Both configuration callbacks below remove this listener again.
        configManager.listeners.add(this);
    }

    public static void emitPreloadFlowEvent(
            TBLWebViewManager webView,
            String pageType,
            String pageId,
            String pageUrl,
            String mode,
            String placementName,
            String placementType,
            String vidSpec) {

        // A null manager skips the event entirely; vidSpec is optional and adds cseg only when
        // non-null, and any JSON or bridge error is logged rather than thrown.
        if (webView != null) {
            try {
                JSONObject object = new JSONObject();
                object.put("pageType", pageType);
                object.put("pageId", pageId);
                object.put("pageUrl", pageUrl);
                object.put("mode", mode);
                object.put("container", "taboola");
                object.put("placement", placementName);
                object.put("targetType", placementType);
                if (vidSpec != null) {
                    object.put("cseg", vidSpec);
                }

                webView.emitTaboolaBridgeEventForPreloadFlow("preloadWebViewFlow", object.toString());
            } catch (Exception exception) {
                AppLog.error("qk7", "Error creating placementProperties JSON object", exception);
            }
        }
    }

    @Override
    public final void onInitialized() {
        // The flag is set first so that preloadWebViews, called next, passes its initialized
        // check; the listener is removed only after the pool is built.
        this.initialized = true;
        ConfigManager configManager = this.configManager;
        this.numberOfPreloadedWebViews = configManager.getIntValue(0, "numberOfPreloadedWebViews");
        preloadWebViews();
        configManager.removeListener(this);
    }

    @Override
    public final void onConfigError(String string) {
        // An empty or null message skips the log, but the listener is removed either way.
        if (!TextUtils.isEmpty(string)) {
            AppLog.debug("qk7", "There was an error getting the configuration " + string);
        }
        this.configManager.removeListener(this);
    }

    public final PreloadedWebView createPreloadWebView(String publisherName) {
        ReaderWebView readerWebView = new ReaderWebView(this.context, this);
        // Invisible, so the template loads without being drawn.
        readerWebView.setVisibility(View.INVISIBLE);

        PreloadOptions preloadOptions = new PreloadOptions();

        TemplateTestAllocator testGroupConfig = this.testGroupConfig;
        TBLNetworkManager tBLNetworkManager = this.networkManager;
        AdvertisingIdInfo advertisingIdInfo = this.viewConfig;
        ConfigManager configManager = this.configManager;
        EventBridge eventBridge = this.bridge;
        SessionHolder eventTracker = this.eventTracker;
        ARAHandler nativeAdViewFactory = this.sessionTracker;

        TBLWebViewManager tBLWebViewManager = new TBLWebViewManager(
                null,
                readerWebView,
                tBLNetworkManager,
                null,
                advertisingIdInfo,
                configManager,
                preloadOptions,
                eventBridge,
                null,
                eventTracker,
                null,
                nativeAdViewFactory,
                testGroupConfig,
                false);
        // The manager registers the web view before the template URL is loaded below.
        tBLWebViewManager.registerWebView();

        // The base comes from a system property with a built-in default; for example, publisher
        // name demo yields .../shared/preload_template.html?publisher=demo, and &trc_evi= plus the
        // allocated group are appended when any test is enabled.
        StringBuilder sb = new StringBuilder(System.getProperty("cyratra.cdn.server", "https://cdn.cyratra.com") + "/shared/preload_template.html?publisher=");
        sb.append(publisherName);
        if (testGroupConfig.isAnyTestEnabled()) {
            sb.append("&trc_evi=");
            sb.append(testGroupConfig.allocatedGroup);
        }

        readerWebView.loadUrl(sb.toString());

        return new PreloadedWebView(readerWebView, tBLWebViewManager);
    }

    public final void preloadWebViews() {

        TemplateTestAllocator testGroupConfig = this.testGroupConfig;

        // Users allocated to the disabled test group get no preloaded web views.
        if (this.initialized && !TextUtils.isEmpty(this.publisherName)
                && (!testGroupConfig.shouldEnablePreloadTest
                        || TextUtils.isEmpty(testGroupConfig.allocatedGroup)
                        || !testGroupConfig.allocatedGroup.equals("20366|2|25700"))) {
            HashMap<Integer, PreloadedWebView> preloadedViews = this.preloadedViews;
            // Once the pool has reached or passed the configured size, its web views are destroyed
            // and it is cleared before a full new set is created.
            if (preloadedViews.size() >= this.numberOfPreloadedWebViews) {
                for (Map.Entry<Integer, PreloadedWebView> entry : preloadedViews.entrySet()) {
                    entry.getValue().webView.destroy();
                }
                preloadedViews.clear();
            }

            // Example: with numberOfPreloadedWebViews 3, a first call fills the empty pool with 3
            // views; a repeat call finds 3 >= 3, destroys and clears them, then creates 3 fresh
            // ones. If the pool holds fewer than the configured size, the old views are kept and a
            // full new set is added on top.
            for (int i = 0; i < this.numberOfPreloadedWebViews; i++) {
                PreloadedWebView preloadedView = createPreloadWebView(this.publisherName);
                preloadedViews.put(preloadedView.webView.hashCode(), preloadedView);
            }
            return;
        }

        // The third value negates the group test above, so it reads true only when the preload
        // test is enabled and the allocated group equals the excluded one.
        AppLog.debug(
                "qk7",
                new StringBuilder()
                        .append("Unable to preload webviews because either: configured initialized -> ")
                        .append(this.initialized)
                        .append(" publisher name is empty -> ")
                        .append(TextUtils.isEmpty(this.publisherName))
                        .append(" user is allocated to the disabled group ")
                        .append(
                                !(!testGroupConfig.shouldEnablePreloadTest
                                        || TextUtils.isEmpty(testGroupConfig.allocatedGroup)
                                        || !testGroupConfig.allocatedGroup.equals("20366|2|25700")
                                ))
                        .toString());
    }
}
