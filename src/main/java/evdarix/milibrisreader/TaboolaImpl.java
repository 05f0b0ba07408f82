/*
 * Central SDK implementation behind ITBLImpl: internalGlobalInit builds the shared components from
 * the application context and wires them together, init then stores the publisher info and starts
 * web view preloading, and the remaining methods report events, apply global extra properties and
 * build web, native and classic pages from those same fields. internalGlobalInit has to run first,
 * since methods such as init, reportTaboolaEvent, setGlobalExtraProperties and the page builders
 * dereference objects it creates. Web and classic pages receive the network manager, session
 * holder and config manager, and all three page kinds receive the shared extraProperties map, so
 * settings applied here reach pages created afterwards.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyratra.android.ITBLImpl;
import com.cyratra.android.TBLPublisherInfo;
import com.cyratra.android.Taboola;
import com.cyratra.android.global_components.diag.gueh.exception.TBLExceptionHandler;
import com.cyratra.android.global_components.diag.gueh.exception.TBLGlobalUncaughtExceptionHandler;
import com.cyratra.android.global_components.eventsmanager.TBLSessionInfo;
import com.cyratra.android.global_components.eventsmanager.events.TBLEvent;
import com.cyratra.android.global_components.eventsmanager.events.TBLMobileEvent;
import com.cyratra.android.global_components.network.TBLNetworkManager;
import com.cyratra.android.tblnative.TBLNativePage;
import com.cyratra.android.tblweb.TBLWebPage;
import com.cyratra.android.utils.TBLSdkDetailsHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class  TaboolaImpl implements ITBLImpl {
    /**
     * Collects values of keys that setGlobalExtraProperties does not handle itself; a later put
     * with the same key overwrites the earlier value, and getWebPage, getNativePage and
     * getClassicPage each pass this map to the page they build.
     */
    public HashMap extraProperties = new HashMap();
    public CommonFeatures commonFeatures;
    /**
     * Written only by case 32 of setGlobalExtraProperties, straight from the caller's string
     * without a config lookup.
     */
    public boolean isScrollSwitchEnabled;
    public AdvertisingIdInfo advertisingIdInfo;
    public SessionHolder sessionHolder;
    public TBLPublisherInfo publisherInfo;
    public EventsManager eventsManager;
    public EventBridge monitorHelper;
    public TBLGlobalUncaughtExceptionHandler globalExceptionHandler;
    public TBLNetworkManager networkManager;
    public ConfigManager configManager;
    public PageHandler pageHandler;
    /**
     * Null until ensureNativeGlobalEPs first runs; every writer in this class calls that method
     * first, so all settings land on one ClickSettings instance.
     */
    public ClickSettings nativeGlobalEPs;
    public SdkInfo sdkInfo;
    public ExternalPluginLoader externalModuleLoader;
    /**
     * araHandler and abTestAllocator stay null unless internalGlobalInit finds useARA or
     * useABTestAllocator in the feature set; the hard-coded major version 4 adds both, and
     * otherwise either reaches the preloader and pages as null.
     */
    public ARAHandler araHandler;
    public TemplateTestAllocator abTestAllocator;
    /**
     * Created with the instance, so getDebugController and enableDebug work even before
     * internalGlobalInit.
     */
    public DebugController debugController = new DebugController();
    public Context applicationContext;
    public TaboolaWebViewPreloader webViewPreloader;
    public AppSession appSession;

    /**
     * Has to run before init, the page builders and event reporting, because they use objects
     * created here; each component below is built with references to ones made before it, so
     * reordering these steps would hand it fields that are still null.
     */
    @Override
    public void internalGlobalInit(Context applicationContext) {
        AppLog.d("fi7", "TaboolaImpl | init called..");

        this.applicationContext = applicationContext;
        commonFeatures = new CommonFeatures();
        commonFeatures.featuresToBeImplemented = new HashSet<>();

        // Only the text before the first dot chooses the features: "4.0.18" splits into 4, 0 and
        // 18, so case "4" adds useABTestAllocator and useARA, while any major version other than 4
        // or 5 adds nothing.
        String sdkVersion = "4.0.18";
        String majorVersion = sdkVersion.split("\\.")[0];
        switch (majorVersion) {
            case "5":
                commonFeatures.featuresToBeImplemented.addAll(Arrays.asList(
                        "useClassicClickListenerWithoutReturnValue",
                        "useABTestAllocator",
                        "useARA"));
                break;
            case "4":
                commonFeatures.featuresToBeImplemented.addAll(Arrays.asList(
                        "useABTestAllocator",
                        "useARA"));
        }

        appSession = new AppSession(5);
        // A fresh random id replaces any stored appSessionId on each call, and getAppSession later
        // reads it back from the same preference key.
        String sessionId = UUID.randomUUID().toString();
        AppLog.d("m38", "AppSession | Created session: " + sessionId);
        PrefsUtils.putString(applicationContext, "appSessionId", sessionId);

        advertisingIdInfo = new AdvertisingIdInfo();
        AppLog.d("eg7", "init called");
        advertisingIdInfo.storedInfo = AdvertisingIdInfo.readStoredInfo(applicationContext);
        advertisingIdInfo.updateAdvertisingId(applicationContext, null);
        sessionHolder = new SessionHolder();
        sessionHolder.sessionTimestamp = 0L;
        // sessionHolder must exist before this line because the network manager is built around
        // it, and the preloader and pages later get the same holder.
        networkManager = new TBLNetworkManager(applicationContext, sessionHolder);

        // The queue gets the context, the manager starts enabled, and the session manager shares
        // the network manager, starting with no pending requests and not fetching;
        // reportTaboolaEvent and case 15 of setGlobalExtraProperties later read and toggle
        // isEnabled.
        EventsQueue eventsQueue = new EventsQueue();
        eventsQueue.context = applicationContext;
        eventsManager = new EventsManager();
        eventsManager.isEnabled = true;
        eventsManager.networkManager = networkManager;
        eventsManager.eventsQueue = eventsQueue;
        EventsSessionManager sessionManager = new EventsSessionManager();
        sessionManager.networkManager = networkManager;
        sessionManager.pendingRequests = new ArrayList<>();
        sessionManager.isFetching = false;
        eventsManager.sessionManager = sessionManager;

        // Restores events that were persisted by an earlier run
        String storedQueue = PrefsUtils.getString(applicationContext, "com.cyratra.android.event_queue_persistance", null);
        // A null or empty stored string skips the restore.
        if (!TextUtils.isEmpty(storedQueue)) {
            try {
                JSONArray array = new JSONArray(storedQueue);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    String eventType = jsonObject.getString("eventType");
                    // Only entries whose eventType is exactly mobile are rebuilt through
                    // TBLMobileEvent.fromJson; any other type is logged and skipped while the loop
                    // continues.
                    if (!eventType.equals("mobile")) {
                        AppLog.e("lh7", "Issue loading queue, event type unrecognizable (" + eventType + ").");
                    } else {
                        eventsQueue.addEvent(new TBLMobileEvent(null).fromJson(jsonObject));
                    }
                }
            } catch (JSONException e) {
                AppLog.e("lh7", "Failed loading queue, exception: " + e.getLocalizedMessage());
            }
        }

        // Registers the global uncaught exception handler
        globalExceptionHandler = getGuehImpl(networkManager, applicationContext);
        // Built after the exception handler so the ConfigCallback passed to loadConfig receives a
        // non-null handler along with eventsManager.
        configManager = new ConfigManager();
        configManager.context = applicationContext;
        configManager.networkManager = networkManager;
        configManager.pendingCallbacks = new ConcurrentLinkedQueue<>();
        configManager.loadConfig(new ConfigCallback(configManager, globalExceptionHandler, eventsManager, 16, false));
        pageHandler = new PageHandler(applicationContext, configManager);
        sdkInfo = new SdkInfo(configManager, TBLSdkDetailsHelper.getPackageInfo(applicationContext));
        // The instance is not kept
        new CrossLinkCallback(sdkInfo);
        // Created with a null listener and only initialized at the end, after the preloader has
        // received it.
        monitorHelper = new EventBridge();
        monitorHelper.listener = null;
        externalModuleLoader = new ExternalPluginLoader(configManager);

        // These checks use the set filled above, so the objects exist only for the listed
        // features.
        if (commonFeatures.featuresToBeImplemented.contains("useARA")) {
            araHandler = new ARAHandler(applicationContext, networkManager, configManager);
        }
        if (commonFeatures.featuresToBeImplemented.contains("useABTestAllocator")) {
            abTestAllocator = new TemplateTestAllocator(applicationContext, configManager);
        }


        webViewPreloader = new TaboolaWebViewPreloader(
                applicationContext,
                monitorHelper,
                advertisingIdInfo,
                configManager,
                sessionHolder,
                networkManager,
                araHandler,
                abTestAllocator);
        monitorHelper.initialize(applicationContext, null);
    }

    /**
     * Requires internalGlobalInit first and a non-null publisherInfo, since both webViewPreloader
     * and publisherInfo are dereferenced; the stored info becomes the default for the getHomePage
     * and reportTaboolaEvent overloads without a publisher argument.
     */
    @Override
    public final void init(TBLPublisherInfo publisherInfo) {
        this.publisherInfo = publisherInfo;
        // Initialising web view preloader with publisher name to init web pages
        webViewPreloader.publisherName = publisherInfo.getPublisherName();
        webViewPreloader.preloadWebViews();
    }


    @Override
    public final TBLRecommendationsRequest getHomePage(TBLPublisherInfo publisherInfo, TBLRecommendationsListener listener, TBLRecommendationsConfig config) {
        new TBLRecommendationsRequest(networkManager, loadAndGetConfigManager(), monitorHelper, publisherInfo, advertisingIdInfo, sessionHolder);
        // Always ends with a NullPointerException
        throw null;
    }

    @Override
    public final TBLRecommendationsRequest getHomePage(TBLRecommendationsListener listener, TBLRecommendationsConfig config) {
        return getHomePage(publisherInfo, listener, config);
    }

    /**
     * Returns false before internalGlobalInit, when configManager is still null; otherwise asks
     * configManager for killSwitch under this page type with false as the fallback argument.
     */
    @Override
    public final boolean isKillSwitchEnabled(String pageType) {
        if (null != configManager) {
            return configManager.getBoolean(pageType, "killSwitch", false);
        }
        return false;


    }

    /**
     * A null event array does nothing; events that are not TBLMobileEvent are logged and dropped,
     * and when none remain the manager is never touched. The isEnabled check runs under the
     * eventsManager lock that case 15 of setGlobalExtraProperties also takes, so a disabled
     * manager drops the batch without a log, and a null publisherInfo drops it with an error log.
     * Otherwise a session is requested and ReportEventsCallback receives the copied array.
     */
    @Override
    public final void reportTaboolaEvent(TBLPublisherInfo publisherInfo, TBLSessionInfo sessionInfo,
                                         TBLEvent... taboolaEvent) {
        if (taboolaEvent != null) {
            List<TBLMobileEvent> mobileEvents = new ArrayList<>();
            for (TBLEvent event : taboolaEvent) {
                if (event instanceof TBLMobileEvent) {
                    mobileEvents.add((TBLMobileEvent) event);
                } else {
                    AppLog.e("fi7", "Taboola event type is unrecognizable.");
                }
            }
            if (!mobileEvents.isEmpty()) {
                EventsManager eventsManager = this.eventsManager;
                TBLMobileEvent[] mobileEventsArray = mobileEvents.toArray(new TBLMobileEvent[0]);
                synchronized (eventsManager) {
                    if (eventsManager.isEnabled) {
                        if (publisherInfo == null) {
                            AppLog.e("nh7", "Cannot report events, publisherInfo is null. Did you call Taboola.init()?");
                            return;
                        }
                        eventsManager.sessionManager.requestSession(publisherInfo, sessionInfo,
                                new ReportEventsCallback(eventsManager, mobileEventsArray, publisherInfo));
                    }
                }
            }
        }
    }

    /**
     * Uses the publisherInfo stored by init, so before init the batch is dropped with the null
     * publisherInfo log while the manager is enabled.
     */
    @Override
    public final void reportTaboolaEvent(TBLSessionInfo sessionInfo, TBLEvent... taboolaEvent) {
        reportTaboolaEvent(this.publisherInfo, sessionInfo, taboolaEvent);
    }

    /**
     * Before internalGlobalInit sets globalExceptionHandler, the handler passed in is only logged
     * and not kept, so registration has to happen after internalGlobalInit.
     */
    @Override
    public void registerTaboolaExceptionHandler(TBLExceptionHandler handler) {
        if (globalExceptionHandler != null) {
            globalExceptionHandler.d.add(handler);
        } else {
            AppLog.d("fi7", "registerTaboolaExceptionHandler | not registering handler, " + "mGlobalExceptionHandler is null.");

        }
    }

    @Override
    public int getImplementationId() {
        return 0;
    }

    /**
     * When monitorHelper reports the monitor enabled, the requested level is replaced by 3;
     * AppLog.limitLogLevel then caps the result at 3, so with the limit on 5 becomes 3 and 2 stays
     * 2, while with it off 5 is kept.
     */
    @Override
    public final void setLogLevel(int newLogLevel) {
        int level;
        if (this.monitorHelper.isMonitorEnabled()) {
            level = 3;
        } else {
            level = newLogLevel;
        }
        if (AppLog.limitLogLevel) {
            AppLog.logLevel = Math.min(3, level);
            return;
        }
        AppLog.logLevel = level;
    }

    /**
     * Null or empty maps are ignored. Each key and value is cast to String, so a non-String entry
     * throws ClassCastException and stops the remaining keys. MiscUtils.matchKnownDigest and
     * StringUtils.ordinal turn the key into a case number; handled keys change components or
     * nativeGlobalEPs and are not stored, while unmatched keys fall to default and go into
     * extraProperties.
     */
    @Override
    public void setGlobalExtraProperties(Map extraProperties) {
        if (extraProperties == null || extraProperties.isEmpty()) {
            return;
        }

        String key;
        Object value;
        for (Object globalEp : extraProperties.keySet()) {
            key = (String) globalEp;
            value = (String) extraProperties.get(key);

            switch (StringUtils.ordinal(MiscUtils.matchKnownDigest(key))) {
                // Boolean cases parse the caller's string with Boolean.parseBoolean, which gives
                // true only for a case-insensitive "true", and pass it with the same key to
                // configManager.getBoolean, whose result is stored.
                case 0: {
                    ensureNativeGlobalEPs();
                    nativeGlobalEPs.clickOverrideAllowed = configManager.getBoolean(null, key, Boolean.parseBoolean((String) value));
                    break;
                }
                case 1: {
                    ensureNativeGlobalEPs();
                    nativeGlobalEPs.fullRawDataEnabled = configManager.getBoolean(null, key, Boolean.parseBoolean((String) value));
                    break;
                }
                case 2: {
                    ensureNativeGlobalEPs();
                    nativeGlobalEPs.rawDataEnabled = configManager.getBoolean(null, key, Boolean.parseBoolean((String) value));
                    break;
                }
                case 3: {
                    ensureNativeGlobalEPs();
                    nativeGlobalEPs.httpEnabled = configManager.getBoolean(null, key, Boolean.parseBoolean((String) value));
                    break;
                }
                // Both the caller's string and the config string for the key are parsed into maps,
                // and putAll lets config entries replace caller entries on the same key: caller
                // {a=1, b=2} and config {b=3} give {a=1, b=3}.
                case 5: {
                    ensureNativeGlobalEPs();
                    String newVal = configManager.getString(null, key, (String) value);
                    HashMap configClicks = ClickSettings.parseMap(newVal);
                    HashMap clicks = ClickSettings.parseMap((String) value);
                    clicks.putAll(configClicks);
                    nativeGlobalEPs.clickOverrides = clicks;
                    break;
                }
                case 7: {
                    ensureNativeGlobalEPs();
                    nativeGlobalEPs.locationCollectionDisabled = configManager.getBoolean(null, key, Boolean.parseBoolean((String) value));
                    break;
                }
                case 9: {
                    ensureNativeGlobalEPs();
                    nativeGlobalEPs.applyConfigValue(configManager.getString(null, key, (String) value));
                    break;
                }
                case 8: {
                    ensureNativeGlobalEPs();
                    nativeGlobalEPs.baseUrlOverride = configManager.getString(null, key, (String) value);
                    break;
                }
                // Looks up the fixed key eventsManagerEnable rather than the passed key, and
                // writes isEnabled under the same lock reportTaboolaEvent reads it with; skipped
                // when internalGlobalInit has not run.
                case 15: {
                    EventsManager eventsManager = this.eventsManager;
                    if (eventsManager != null) {
                        boolean isEnabled = configManager.getBoolean(null, "eventsManagerEnable", Boolean.parseBoolean((String) value));
                        synchronized (eventsManager) {
                            eventsManager.isEnabled = isEnabled;
                        }
                    }
                    break;
                }
                case 16: {
                    EventsManager eventsManager2 = this.eventsManager;
                    if (eventsManager2 != null) {
                        // Integer.parseInt throws NumberFormatException on a non-numeric value,
                        // ending the whole call; maxQueueSize is static, so the new limit applies
                        // to every EventsQueue, not only this manager's.
                        int queueSize = configManager.getInt(Integer.parseInt((String) value), "eventsManagerMaxQueue");
                        synchronized (eventsManager2) {
                            EventsQueue.maxQueueSize = queueSize;
                        }
                    }
                    break;
                }
                // Consults the fixed key setGUEH; calling this before internalGlobalInit only logs
                // an error.
                case 10: {
                    TBLGlobalUncaughtExceptionHandler guehHandler = this.globalExceptionHandler;
                    if (guehHandler != null) {
                        boolean enabled = configManager.getBoolean(null, "setGUEH", Boolean.parseBoolean((String) value));
                        if (enabled && !guehHandler.e) {
                            guehHandler.b();
                        } else if (!enabled && guehHandler.e) {
                            // setting default exception handler as current exception handler.
                            Thread.setDefaultUncaughtExceptionHandler(guehHandler.b);
                            guehHandler.e = false;
                        }
                    } else {
                        AppLog.e("fi7", "Trying to enable/disable GUEH before initialization. mGlobalExceptionHandler = null.");
                    }
                    break;
                }
                case 19: {
                    ensureNativeGlobalEPs();
                    nativeGlobalEPs.swipeEnabled = configManager.getBoolean(null, key, Boolean.parseBoolean((String) value));
                    break;
                }
                // Removes the page handler's pending callbacks and messages tagged with
                // callbackToken, then marks it stopped; this needs pageHandler, so it only works
                // after internalGlobalInit.
                case 28: {
                    PageHandler handler = this.pageHandler;
                    Handler messageHandler = handler.handler;
                    if (messageHandler != null) {
                        messageHandler.removeCallbacksAndMessages(handler.callbackToken);
                    }
                    handler.isStopped = true;
                    break;
                }
                // This case and cases 29 and 35 take the caller's value directly, with no config
                // lookup.
                case 32: {
                    isScrollSwitchEnabled = Boolean.parseBoolean((String) value);
                    break;
                }
                case 29: {
                    ensureNativeGlobalEPs();
                    nativeGlobalEPs.imageLoadOverridden = Boolean.parseBoolean((String) value);
                    break;
                }
                case 30: {
                    // The value itself is not applied
                    ensureNativeGlobalEPs();
                    break;
                }
                case 35: {
                    ensureNativeGlobalEPs();
                    nativeGlobalEPs.darkModeEnabled = Boolean.parseBoolean((String) value);
                    break;
                }
                case 38: {
                    // Known key that has no effect here
                    break;
                }
                // Applied only when the ARA feature created araHandler; otherwise the value is
                // dropped.
                case 43: {
                    ARAHandler araHandler = this.araHandler;
                    if (araHandler != null) {
                        araHandler.enabled = Boolean.parseBoolean((String) value);
                    }
                    break;
                }
                // Only a value of true acts. The first provider found by ServiceLoader for the
                // plugin interface is wrapped with the config manager; the break inside try leaves
                // the switch so the not-found log is skipped, and a missing class is caught as an
                // exception and only logged.
                case 45: {
                    boolean enablePlugin = Boolean.parseBoolean((String) value);
                    if (enablePlugin) {
                        ExternalPluginLoader loader = this.externalModuleLoader;
                        String tag = ExternalPluginLoader.TAG;
                        try {
                            ServiceLoader serviceLoader = ServiceLoader.load(Class.forName("com.cyratra.taboola_adx.TaboolaAdxPlugin"));
                            if (serviceLoader != null) {
                                Object plugin = kotlin.collections.CollectionsKt.firstOrNull((Iterable) serviceLoader);
                                if (plugin != null) {
                                    loader.adxPlugin = new AdxPluginWrapper(plugin, loader.configManager);
                                    break;
                                }
                            }
                            AppLog.d(tag, "Plugin interface not found " + "com.cyratra.taboola_adx.TaboolaAdxPlugin");
                        } catch (Exception e) {
                            AppLog.d(tag, e.getLocalizedMessage());
                        }
                    }
                    break;
                }
                // Keys whose case number has no branch here, 4 and 6 among them, are stored as
                // they are.
                default: {
                    this.extraProperties.put(key, value);
                    break;
                }

            }
        }
    }

    @Override
    public final boolean getIsScrollSwitchEnabled() {
        return isScrollSwitchEnabled;
    }

    /**
     * internalGlobalInit stores the returned handler in globalExceptionHandler, which
     * registerTaboolaExceptionHandler and case 10 of setGlobalExtraProperties then use; b() runs
     * on the new handler before it is returned.
     */
    @Override
    public TBLGlobalUncaughtExceptionHandler getGuehImpl(TBLNetworkManager tblNetworkManager, Context context) {
        TBLGlobalUncaughtExceptionHandler guehImpl = new GlobalExceptionHandler(tblNetworkManager);
        guehImpl.b();
        return guehImpl;
    }

    @Override
    public final EventsManager getEventsManager() {
        return eventsManager;
    }

    @Override
    public final EventBridge getMonitorHelper() {
        return monitorHelper;
    }

    @Override
    public final TBLGlobalUncaughtExceptionHandler getGlobalExceptionHandler() {
        return globalExceptionHandler;
    }

    @Override
    public final TBLPublisherInfo getPublisherInfo() {
        return publisherInfo;
    }

    /**
     * Each call builds a new page; loadAndGetConfigManager loads configuration first if needed,
     * and the page gets the shared extraProperties.
     */
    @Override
    public final TBLWebPage getWebPage() {
        return new TBLWebPage(networkManager, loadAndGetConfigManager(), advertisingIdInfo, monitorHelper, false, sessionHolder, null, araHandler, abTestAllocator, webViewPreloader, false)
                .setPageExtraProperties(extraProperties);
    }

    @Override
    public final TBLNativePage getNativePage(String pageType, String pageUrl) {
        // Creates the shared ClickSettings before the page exists, so nativeGlobalEPs is non-null
        // from here on.
        ensureNativeGlobalEPs();
        return new TBLNativePage(publisherInfo, pageType, pageUrl, extraProperties)
                .setSourceType(pageType)
                .setPageUrl(pageUrl)
                .setPageExtraProperties(extraProperties);
    }

    /**
     * The parameter order is pageUrl then pageType, the reverse of getNativePage; the trailing
     * braces make an anonymous subclass of ClassicPage.
     */
    @Override
    public final ClassicPage getClassicPage(String pageUrl, String pageType) {
       return new ClassicPage(networkManager, loadAndGetConfigManager(), publisherInfo, advertisingIdInfo, monitorHelper, sessionHolder, araHandler, abTestAllocator, webViewPreloader, externalModuleLoader) {}
                .setPageUrl(pageUrl)
                .setPageType(pageType)
                .setPageExtraProperties(extraProperties);
    }

    @Override
    public final DemandViewManager getDemandViewManager() {
        return null;
    }

    @Override
    public final DebugController getDebugController() {
        return debugController;
    }

    /**
     * Each key is added in turn, and the toast appears once per key processed after 0 is in the
     * set: enableDebug(0, 2) shows two toasts, enableDebug(2) with 0 already enabled shows one.
     * Toast needs a thread with a Looper.
     */
    @Override
    public final void enableDebug(int... debug) {
        HashSet enabledKeys = debugController.enabledDebugKeys;
        for (int debugKey : debug) {
            enabledKeys.add(debugKey);
            if (enabledKeys.contains(0)) {
                Toast.makeText(Taboola.getTBLImpl().getApplicationContext(),
                        "Taboola - Debug mode,\nDon't forget to remove on Release", Toast.LENGTH_LONG).show();
            }
        }
    }

    public final void ensureNativeGlobalEPs() {
        if (nativeGlobalEPs == null) {
            nativeGlobalEPs = new ClickSettings();
        }
    }

    @Override
    public final TemplateTestAllocator getABTestAllocator() {
        return abTestAllocator;
    }

    @Override
    public final ARAHandler getARAHandler() {
        return araHandler;
    }

    @Override
    public final ClickSettings getNativeGlobalEPs() {
        ensureNativeGlobalEPs();
        return nativeGlobalEPs;
    }

    @Override
    public final TBLNetworkManager getNetworkManager() {
        return networkManager;
    }

    @Override
    public final TaboolaWebViewPreloader getWebViewPreloader() {
        return webViewPreloader;
    }

    @Override
    public final CommonFeatures getTBLCommonFeatures() {
        return commonFeatures;
    }

    @Override
    public final SessionHolder getSessionHolder() {
        return sessionHolder;
    }

    @Override
    public final AdvertisingIdInfo getAdvertisingIdInfo() {
        return advertisingIdInfo;
    }

    /**
     * Page builders and getHomePage go through this so configuration is loaded before they use it;
     * loadIfNeeded is called on every request.
     */
    @Override
    public final ConfigManager loadAndGetConfigManager() {
        configManager.loadIfNeeded();
        return configManager;
    }

    /**
     * Reads the id written by internalGlobalInit under appSessionId for the given context, with an
     * empty default.
     */
    @Override
    public final String getAppSession(Context context) {
        String appSessionId = PrefsUtils.getString(context, "appSessionId", "");
        AppLog.d("m38", "AppSession | Session queried: " + appSessionId);
        return appSessionId;
    }

    @Override
    public final ExternalPluginLoader getExternalModuleLoader() {
        return externalModuleLoader;
    }

    @Override
    public final Context getApplicationContext(){
        return applicationContext;
    }
}
