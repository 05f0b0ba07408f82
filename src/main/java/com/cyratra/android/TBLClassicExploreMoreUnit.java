package com.cyratra.android;

import android.content.Context;

import com.cyratra.android.global_components.network.TBLNetworkManager;
import com.cyratra.android.listeners.TBLClassicListener;

import evdarix.milibrisreader.ARAHandler;
import evdarix.milibrisreader.AdvertisingIdInfo;
import evdarix.milibrisreader.ClassicFetchManager;
import evdarix.milibrisreader.ConfigManager;
import evdarix.milibrisreader.DemandViewManager;
import evdarix.milibrisreader.EventBridge;
import evdarix.milibrisreader.ExploreMoreListener;
import evdarix.milibrisreader.ExternalPluginLoader;
import evdarix.milibrisreader.SessionHolder;
import evdarix.milibrisreader.TaboolaWebViewPreloader;
import evdarix.milibrisreader.TemplateTestAllocator;

/**
 * The page's "explore more" unit: a classic unit fetched once and shown at most once, in a
 * full-screen dialog, after it has loaded.
 */
public class TBLClassicExploreMoreUnit extends TBLClassicUnit {
    private boolean mDidLoad;
    private boolean mDidShow;

    public TBLClassicExploreMoreUnit(Context context, ClassicFetchManager fetchManager, TBLClassicListener classicListener,
                                     TBLNetworkManager tblNetworkManager, ConfigManager configManager, TBLPublisherInfo tblPublisherInfo,
                                     AdvertisingIdInfo advertisingIdInfo, EventBridge monitorHelper, SessionHolder sessionHolder,
                                     DemandViewManager demandViewManager, ARAHandler araHandler, TemplateTestAllocator abTestAllocator,
                                     TaboolaWebViewPreloader webViewPreloader, boolean preload, ExternalPluginLoader externalPluginLoader,
                                     String customSegment) {
        super(context, fetchManager, classicListener, tblNetworkManager, configManager, tblPublisherInfo, advertisingIdInfo,
                monitorHelper, sessionHolder, demandViewManager, araHandler, abTestAllocator, webViewPreloader, preload,
                externalPluginLoader, customSegment);
    }

    /** The page's explore-more listener, or null when the unit has none. */
    public ExploreMoreListener getTblExploreMoreClassicListener() {
        return mTBLClassicListener instanceof ExploreMoreListener ? (ExploreMoreListener) mTBLClassicListener : null;
    }

    @Override
    public void dispatchLoadSuccessful() {
        mDidLoad = true;
        super.dispatchLoadSuccessful();
    }

    public boolean getDidLoad() {
        return mDidLoad;
    }

    public boolean getDidShow() {
        return mDidShow;
    }

    public void setDidShow(boolean didShow) {
        mDidShow = didShow;
    }
}
