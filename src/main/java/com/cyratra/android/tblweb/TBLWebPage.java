package com.cyratra.android.tblweb;

import com.cyratra.android.global_components.network.TBLNetworkManager;

import java.util.HashMap;
import java.util.Map;

import evdarix.milibrisreader.ARAHandler;
import evdarix.milibrisreader.AdvertisingIdInfo;
import evdarix.milibrisreader.ConfigManager;
import evdarix.milibrisreader.EventBridge;
import evdarix.milibrisreader.SessionHolder;
import evdarix.milibrisreader.TaboolaWebViewPreloader;
import evdarix.milibrisreader.TemplateTestAllocator;

/**
 * A page whose recommendations are drawn by the publisher's own web view, with the SDK's shared
 * managers and the page's extra properties.
 */
public class TBLWebPage {
    public final TBLNetworkManager networkManager;
    public final ConfigManager configManager;
    public final AdvertisingIdInfo advertisingIdInfo;
    public final EventBridge monitorHelper;
    public final boolean isPreload;
    public final SessionHolder sessionHolder;
    public final Object listener;
    public final ARAHandler araHandler;
    public final TemplateTestAllocator abTestAllocator;
    public final TaboolaWebViewPreloader webViewPreloader;
    public final boolean isClassic;
    public final Map<String, String> pageExtraProperties = new HashMap<>();

    public TBLWebPage(TBLNetworkManager networkManager, ConfigManager configManager, AdvertisingIdInfo advertisingIdInfo,
                      EventBridge monitorHelper, boolean isPreload, SessionHolder sessionHolder, Object listener,
                      ARAHandler araHandler, TemplateTestAllocator abTestAllocator, TaboolaWebViewPreloader webViewPreloader,
                      boolean isClassic) {
        this.networkManager = networkManager;
        this.configManager = configManager;
        this.advertisingIdInfo = advertisingIdInfo;
        this.monitorHelper = monitorHelper;
        this.isPreload = isPreload;
        this.sessionHolder = sessionHolder;
        this.listener = listener;
        this.araHandler = araHandler;
        this.abTestAllocator = abTestAllocator;
        this.webViewPreloader = webViewPreloader;
        this.isClassic = isClassic;
    }

    /**
     * Adds the page's extra properties; none when given null.
     */
    public TBLWebPage setPageExtraProperties(Map properties) {
        if (properties != null) {
            pageExtraProperties.putAll(properties);
        }
        return this;
    }
}
