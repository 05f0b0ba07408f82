package com.cyratra.android;

import android.content.Context;

import com.cyratra.android.global_components.diag.gueh.exception.TBLExceptionHandler;
import com.cyratra.android.global_components.diag.gueh.exception.TBLGlobalUncaughtExceptionHandler;
import com.cyratra.android.global_components.eventsmanager.TBLSessionInfo;
import com.cyratra.android.global_components.eventsmanager.events.TBLEvent;
import com.cyratra.android.global_components.network.TBLNetworkManager;
import com.cyratra.android.tblnative.TBLNativePage;
import com.cyratra.android.tblweb.TBLWebPage;

import java.util.Map;

import evdarix.milibrisreader.ARAHandler;
import evdarix.milibrisreader.AdvertisingIdInfo;
import evdarix.milibrisreader.ClassicPage;
import evdarix.milibrisreader.ClickSettings;
import evdarix.milibrisreader.CommonFeatures;
import evdarix.milibrisreader.ConfigManager;
import evdarix.milibrisreader.DebugController;
import evdarix.milibrisreader.DemandViewManager;
import evdarix.milibrisreader.EventBridge;
import evdarix.milibrisreader.EventsManager;
import evdarix.milibrisreader.ExternalPluginLoader;
import evdarix.milibrisreader.SessionHolder;
import evdarix.milibrisreader.TBLRecommendationsConfig;
import evdarix.milibrisreader.TBLRecommendationsListener;
import evdarix.milibrisreader.TBLRecommendationsRequest;
import evdarix.milibrisreader.TaboolaWebViewPreloader;
import evdarix.milibrisreader.TemplateTestAllocator;

/**
 * What the recommendation SDK's implementation offers behind its entry point: set-up, pages of
 * each kind, events, exception handling and the shared managers.
 */
public interface ITBLImpl {

    void internalGlobalInit(Context applicationContext);

    void init(TBLPublisherInfo publisherInfo);

    TBLRecommendationsRequest getHomePage(TBLPublisherInfo publisherInfo, TBLRecommendationsListener listener, TBLRecommendationsConfig config);

    TBLRecommendationsRequest getHomePage(TBLRecommendationsListener listener, TBLRecommendationsConfig config);

    boolean isKillSwitchEnabled(String pageType);

    void reportTaboolaEvent(TBLPublisherInfo publisherInfo, TBLSessionInfo sessionInfo, TBLEvent... taboolaEvent);

    void reportTaboolaEvent(TBLSessionInfo sessionInfo, TBLEvent... taboolaEvent);

    void registerTaboolaExceptionHandler(TBLExceptionHandler handler);

    int getImplementationId();

    void setLogLevel(int newLogLevel);

    void setGlobalExtraProperties(Map extraProperties);

    boolean getIsScrollSwitchEnabled();

    TBLGlobalUncaughtExceptionHandler getGuehImpl(TBLNetworkManager tblNetworkManager, Context context);

    EventsManager getEventsManager();

    EventBridge getMonitorHelper();

    TBLGlobalUncaughtExceptionHandler getGlobalExceptionHandler();

    TBLPublisherInfo getPublisherInfo();

    TBLWebPage getWebPage();

    TBLNativePage getNativePage(String pageType, String pageUrl);

    ClassicPage getClassicPage(String pageUrl, String pageType);

    DemandViewManager getDemandViewManager();

    DebugController getDebugController();

    void enableDebug(int... debug);

    TemplateTestAllocator getABTestAllocator();

    ARAHandler getARAHandler();

    ClickSettings getNativeGlobalEPs();

    TBLNetworkManager getNetworkManager();

    TaboolaWebViewPreloader getWebViewPreloader();

    CommonFeatures getTBLCommonFeatures();

    SessionHolder getSessionHolder();

    AdvertisingIdInfo getAdvertisingIdInfo();

    ConfigManager loadAndGetConfigManager();

    String getAppSession(Context context);

    ExternalPluginLoader getExternalModuleLoader();

    Context getApplicationContext();
}
