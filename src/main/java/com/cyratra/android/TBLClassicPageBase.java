package com.cyratra.android;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.cyratra.android.demand_view.TBLDemandViewManager;
import com.cyratra.android.explore_more.ExploreMoreBottomSheetDialogFragment;
import com.cyratra.android.global_components.advertisingid.TBLAdvertisingIdInfo;
import com.cyratra.android.global_components.configuration.TBLConfigManager;
import com.cyratra.android.global_components.configuration.TBLPropertyResolver;
import com.cyratra.android.global_components.monitor.TBLMonitorHelper;
import com.cyratra.android.global_components.network.TBLNetworkManager;
import com.cyratra.android.global_components.network.requests.kusto.TBLExploreMoreMobileKustoReport;
import com.cyratra.android.global_components.session.TBLSessionHolder;
import com.cyratra.android.listeners.TBLClassicBannerListener;
import com.cyratra.android.listeners.TBLClassicListener;
import com.cyratra.android.listeners.TBLExploreMoreClassicListener;
import com.cyratra.android.listeners.TBLStoriesListener;
import com.cyratra.android.plugins.TBLExternalPluginLoader;
import com.cyratra.android.stories.TBLStoriesUnit;
import com.cyratra.android.tblweb.TBLWebViewPreloader;
import com.cyratra.android.utils.TBLExtraProperty;
import com.cyratra.android.utils.TBLLogger;

import java.lang.ref.SoftReference;
import java.util.HashMap;

import kotlin.Unit;

public abstract class TBLClassicPageBase extends TBLPage {
    /**
     * Logs use the subclass name TBLClassicPage, not this base class.
     */
    private static final String TAG = TBLClassicPage.class.getSimpleName();
    private static final String EXPLORE_MORE_NOT_LOADED_ERROR_MESSAGE = "ExploreMore not loaded";
    private static final String EXPLORE_MORE_WAS_OPENED_ERROR_MESSAGE = "ExploreMore was already opened";

    private TBLPublisherInfo mTBLPublisherInfo;
    private HashMap<String, String> mUnrecognizedExtraProperties;

    //ClassicPage set-object-once Properties:
    private final ClassicPageCommonFunctionality mClassicPageCommonFunctionality;
    /**
     * Not final, because setTaboolaClassicFetchManagerMock replaces it.
     */
    private TBLClassicFetchManager mTBLClassicFetchManager;

    @Nullable
    private TBLARAHandler mTBLARAHandler;
    @Nullable
    private TBLABTestAllocator mTBLABTestAllocator;
    @Nullable
    private TBLWebViewPreloader mTBLWebViewPreloader;
    private TBLSessionHolder mTBLSessionHolder;
    private TBLExternalPluginLoader mTBLExternalPluginLoader;
    @Nullable
    private TBLDemandViewManager mTBLDemandViewManager;

    //ClassicPage exposed as setters for user:
    private String mPageUrl;
    private String mPageType;
    /**
     * These boxed fields stay null until their setter is called. configureUnit treats null as "not
     * set" and leaves the unit's own value in place. Once set, no setter shown returns them to
     * null.
     */
    private Boolean mProgressBarEnabled = null;
    private Integer mProgressColor = null;
    private Float mProgressBarDuration = null;
    private String mOptionalWidgetStyle;
    private String mMediatedVia;
    /**
     * The non-empty defaults "mix" and "auto" are pushed to every unit. Setting null or "" makes
     * configureUnit skip the value, so the unit keeps its own.
     */
    private String mTargetType = "mix";
    private String mUserId;
    private String mPageId = "auto";
    private String mPublisher;
    private String mTag;
    private Boolean mAutoResizeHeight = null;

    // Initialised from the config and may be overridden by page extra properties.
    private boolean mShouldKeepViewId = true;
    private boolean mRequireDistinctViewIdsOnUnits = false;

    private TBLClassicExploreMoreUnit mTBLExploreMoreClassicUnit;

    /**
     * Returns a TBLClassicPage object to use for classic ad placements.
     *
     * @param TBLNetworkManager       The network manager object that the TBLClassicPage will make use of.
     * @param tblConfigManager        The tblConfigManager object of that the TBLClassicPage will make use of.
     * @param tblPublisherInfo        The tblPublisherInfo object of that the TBLClassicPage will make use of.
     * @param tblAdvertisingIdInfo    The tblAdvertisingIdInfo object of that the TBLClassicPage will make use of.
     * @param tblMonitorHelper        The tblMonitorHelper object of that the TBLClassicPage will make use of.
     * @param tblSessionHolder        The tblSessionHolder object of that the TBLClassicPage will make use of.
     * @param tblDemandViewManager The tblDemandViewManager object of that will be used for fetching demand widgets
     * @param tblARAHandler           The ARA handler passed on to the page's units.
     * @param abTestAllocator         The A/B test allocator passed on to the page's units.
     * @param tblWebViewPreloader     The webViewPreloader of that the TBLClassicPage will make use of.
     * @param tblExternalPluginLoader The External Plugin Loader object of that the TBLClassicPage will make use of.
     */
    TBLClassicPageBase(TBLNetworkManager TBLNetworkManager, TBLConfigManager tblConfigManager, TBLPublisherInfo tblPublisherInfo,
                       TBLAdvertisingIdInfo tblAdvertisingIdInfo, TBLMonitorHelper tblMonitorHelper, TBLSessionHolder tblSessionHolder,
                       @Nullable TBLDemandViewManager tblDemandViewManager, @Nullable TBLARAHandler tblARAHandler,
                       @Nullable TBLABTestAllocator abTestAllocator, @Nullable TBLWebViewPreloader tblWebViewPreloader,
                       TBLExternalPluginLoader tblExternalPluginLoader) {
        super(TBLNetworkManager, tblConfigManager, tblAdvertisingIdInfo, tblMonitorHelper);

        mTBLPublisherInfo = tblPublisherInfo;
        mUnrecognizedExtraProperties = new HashMap<>();
        // The field's initial true is the fallback when the config has no value for this key.
        mShouldKeepViewId = mTBLConfigManager.getConfigValue(TBLPropertyResolver.resolve(TBLExtraProperty.KEEP_VIEW_ID), mShouldKeepViewId);
        // One fetch manager is shared by every unit built through this page.
        mTBLClassicFetchManager = new TBLClassicFetchManager(tblConfigManager, mTBLNetworkManager);

        mTBLSessionHolder = tblSessionHolder;
        mTBLDemandViewManager = tblDemandViewManager;
        mClassicPageCommonFunctionality = new ClassicPageCommonFunctionality();

        mTBLARAHandler = tblARAHandler;
        mTBLABTestAllocator = abTestAllocator;
        mTBLWebViewPreloader = tblWebViewPreloader;
        mTBLExternalPluginLoader = tblExternalPluginLoader;
    }

    /*
        =================================== BUILD METHODS ==========================================
    */
    /**
     * For internal use only, build a default banner object and add it to the page.
     *
     * @param context       The application's context.
     * @param placement     The placement that corresponds to the campaigns' placements defined in your taboola account.
     * @param mode          The mode the widget will operate with.
     * @param placementType The placement type, as defined by the TBLClassicPageTypes class.
     * @param listener      An optional listener to allow you to respond to the different events in the loader's flow.
     * @return A TBLClassicBannerUnit object that will manage the ad server loading.
     */
    private TBLClassicBannerUnit buildBannerUnit(Context context, String placement, String mode, int placementType,
                                                 @Nullable TBLClassicBannerListener listener) {
        TBLLogger.d("TaboolaSDK", "API:" + TBLClassicBannerUnit.class.getSimpleName() +
                "build() - placement: " + placement + " mode: " + mode + " placementType: " + placementType);

        // The banner unit gets no fetch manager of its own here; configureUnit assigns the page's
        // shared one if the unit has none.
        TBLClassicBannerUnit tblClassicUnit = new TBLClassicBannerUnit(context, mTBLNetworkManager, mTBLConfigManager, null);

        addUnitToPage(tblClassicUnit, placement, mode, placementType, listener);
        return tblClassicUnit;
    }

    /**
     * For internal use only, build a default exploreMore object and add it to the page.
     *
     * @param context       The application's context.
     * @param placement     The placement that corresponds to the campaigns' placements defined in your taboola account.
     * @param mode          The mode the widget will operate with.
     * @param placementType The placement type, as defined by the TBLClassicPageTypes class.
     * @param listener      An optional listener to allow you to respond to the different events in the loader's flow.
     * @return A TBLClassicUnit object that will manage the ad server loading.
     */
    private TBLClassicExploreMoreUnit buildExploreMoreUnit(Context context, String placement, String mode, int placementType, @Nullable String optionalWidgetStyle, @Nullable TBLExploreMoreClassicListener listener) {
        TBLLogger.d("TaboolaSDK", "API:" + TBLClassicExploreMoreUnit.class.getSimpleName() +
                "build() - placement: " + placement + " mode: " + mode + " placementType: " + placementType);
        TBLClassicExploreMoreUnit tblClassicUnit = new TBLClassicExploreMoreUnit(context,
                mTBLClassicFetchManager, listener, mTBLNetworkManager, mTBLConfigManager, mTBLPublisherInfo,
                mTBLAdvertisingIdInfo, mTBLMonitorHelper, mTBLSessionHolder,
                mTBLDemandViewManager, mTBLARAHandler, mTBLABTestAllocator, mTBLWebViewPreloader, mTBLExternalPluginLoader, optionalWidgetStyle);
        addUnitToPage(tblClassicUnit, placement, mode, placementType, listener);
        return tblClassicUnit;
    }

    /**
     * Sets all page's setters to the unit, and adds it to the page, adjusting size according to placement type.
     *
     * @param tblClassicUnit An configured ClassicPage object.
     * @param placementType  The widgets' placement type.
     * @param pageUrl        The page URL.
     * @param pageType       The page Type.
     * @param placement      The placement associated with the unit.
     * @param mode           The mode associated with the unit.
     */
    private void configureUnit(TBLClassicUnit tblClassicUnit, int placementType, String pageUrl, String pageType,
                               String placement, String mode) {
        // A unit that already holds a fetch manager keeps it. Only a unit without one joins the
        // page's shared queue.
        if (tblClassicUnit.getTBLClassicFetchManager() == null) {
            tblClassicUnit.setClassicFetchManager(mTBLClassicFetchManager);
        }
        tblClassicUnit.setPlacementType(placementType);
        tblClassicUnit.setPageUrl(pageUrl);
        tblClassicUnit.setPageType(pageType);
        tblClassicUnit.setPlacement(placement);
        tblClassicUnit.setMode(mode);
        tblClassicUnit.setAddedToPage();

        if (mProgressBarEnabled != null) {
            tblClassicUnit.setProgressBarEnabled(mProgressBarEnabled);
        }

        if (mProgressColor != null) {
            tblClassicUnit.setProgressBarColor(mProgressColor);
        }

        if (mProgressBarDuration != null) {
            tblClassicUnit.setProgressBarDuration(mProgressBarDuration);
        }

        if (!TextUtils.isEmpty(mOptionalWidgetStyle)) {
            tblClassicUnit.setOptionalWidgetStyle(mOptionalWidgetStyle);
        }

        if (!TextUtils.isEmpty(mMediatedVia)) {
            tblClassicUnit.setMediatedVia(mMediatedVia);
        }

        if (!TextUtils.isEmpty(mUserId)) {
            tblClassicUnit.setUserId(mUserId);
        }
        if (!TextUtils.isEmpty(mTargetType)) {
            tblClassicUnit.setTargetType(mTargetType);
        }

        if (!TextUtils.isEmpty(mPageId)) {
            tblClassicUnit.setPageId(mPageId);
        }

        // Never null after construction. It holds only keys that setPageExtraProperties does not
        // handle itself.
        if (mUnrecognizedExtraProperties != null) {
            tblClassicUnit.setUnitExtraProperties(mUnrecognizedExtraProperties);
        }

        if (!TextUtils.isEmpty(mPublisher)) {
            tblClassicUnit.setPublisherName(mPublisher);
        }

        if (!TextUtils.isEmpty(mTag)) {
            tblClassicUnit.setTag(mTag);
        }
        // Passed even when null, unlike the other settings, so a page that never called
        // setAutoResizeHeight hands null to every unit.
        tblClassicUnit.setAutoResizeHeight(mAutoResizeHeight);
        // mShouldKeepViewId is read when the unit is added. A later KEEP_VIEW_ID page extra
        // property does not reach units that are already on the page, so page extra properties
        // should be set before building units.
        tblClassicUnit.setShouldKeepViewId(mShouldKeepViewId);

        // The unit's view id comes from the current page view id and the distinct flag. Changing
        // requireDistinctViewIdsOnUnits later affects only units added afterwards and later
        // refreshes.
        mClassicPageCommonFunctionality.setViewIdToUnit(tblClassicUnit, mRequireDistinctViewIdsOnUnits, mPageViewId);

        // Runs last, after every page setting has been applied to the unit.
        tblClassicUnit.adjustUnitToType(placementType, false);
    }

    /**
     * Determines if the page action should be executed for the specific unit type.
     *
     * @param unit The TBUnit to check for.
     * @return Return true if the pageAction can operate on the unit type, false otherwise.
     */
    private boolean shouldExecutePageActionForUnit(TBLUnit unit) {
        // Explore more and banner units are left out of page-wide fetch, refresh and reset.
        // Explore more is fetched once in initExploreMore instead.
        return !((unit instanceof TBLClassicExploreMoreUnit) || (unit instanceof TBLClassicBannerUnit));
    }

    /*
        ===================================FOR INTERNAL USE====================================
    */

    /**
     * @param context          The application's context.
     * @param tblStoriesUnit   A configured TBStoriesUnit object.
     * @param placement        The placement that corresponds to the campaigns' placements defined in your taboola account.
     * @param mode             The mode the widget will operate with.
     * @param tblStoriesListener A TBLStoriesListener object to allow you to respond to the different events in the loader's flow.
     */
    public void addStoriesUnitToPage(Context context, TBLStoriesUnit tblStoriesUnit, String placement,
                                     String mode, TBLStoriesListener tblStoriesListener) {
        // A null stories unit is logged and nothing is added to the page.
        if (tblStoriesUnit == null) {
            TBLLogger.e(TAG, "Error adding Stories Unit to Page, internal ClassicUnit is null.");
            return;
        }
        if (tblStoriesListener == null) {
            TBLLogger.e(TAG, "Notice, tblStoriesListener is null..");
        } else {
            tblStoriesUnit.setTBLStoriesListener(tblStoriesListener);
        }
        // Stories content is carried by a plain classic unit built here and wrapped by the stories
        // unit.
        TBLClassicUnit tblClassicUnit = new TBLClassicUnit(context, mTBLClassicFetchManager, tblStoriesListener,
                mTBLNetworkManager, mTBLConfigManager, mTBLPublisherInfo, mTBLAdvertisingIdInfo, mTBLMonitorHelper, mTBLSessionHolder,
                mTBLDemandViewManager, mTBLARAHandler, mTBLABTestAllocator, mTBLWebViewPreloader, false, mTBLExternalPluginLoader, null);
        // Set before addUnitToPage, which afterwards passes the page's unrecognised extra
        // properties to the same unit.
        tblClassicUnit.setUnitExtraProperties(new HashMap<String, String>() {{
            put("keepDependencies", "true");
        }});
        // Stories always use placement type 3, whatever the caller wants.
        addUnitToPage(tblClassicUnit, placement, mode, 3, tblStoriesListener);
        // Called after addUnitToPage, so the stories unit receives a classic unit that is already
        // configured and listed on the page.
        tblStoriesUnit.setupClassicUnit(tblClassicUnit);
    }

    /**
     * For internal use only.
     *
     * @param tblClassicUnit     A configured TBClassicUnit object.
     * @param placement      The placement that corresponds to the campaigns' placements defined in your taboola account.
     * @param mode           The mode the widget will operate with.
     * @param placementType  The placement type, as defined by the TBLClassicPageTypes class.
     * @param tblClassicListener A TBLClassicListener object to allow you to respond to the different events in the loader's flow.
     */
    public void addUnitToPage(TBLClassicUnit tblClassicUnit, String placement, String mode, int placementType,
                              @Nullable TBLClassicListener tblClassicListener) {
        TBLLogger.d("TaboolaSDK", "API:" + TBLClassicPage.class.getSimpleName() +
                "addUnitToPage() - placement: " + placement + " mode: " + mode + " placementType: " + placementType);

        // A null listener is only logged. The unit keeps whatever listener it was built with.
        if (tblClassicListener == null) {
            TBLLogger.e(TAG, "Notice, tblClassicListener is null..");
        } else {
            tblClassicUnit.setTBLClassicListener(tblClassicListener);
        }
        configureUnit(tblClassicUnit, placementType, mPageUrl, mPageType, placement, mode);
        // Units are held softly, so the page does not keep them alive. Entries are never removed
        // here, which is why every loop checks for a null reference and a cleared referent.
        mCreatedWidgets.add(new SoftReference<>((TBLUnit) tblClassicUnit));
    }

    /**
     * Builds a default TaboolaClassicUnit object and adds it to the page.
     *
     * @param tblClassicListener Optional interface to be notified about relevant events.
     * @return A TBClassicUnit object that will manage the ad server loading.
     */
    public TBLClassicUnit build(Context context, String placement, String mode, int placementType,
                                TBLClassicListener tblClassicListener) {
        TBLLogger.d("TaboolaSDK", "API:" + TBLClassicPage.class.getSimpleName() +
                "build() - placement: " + placement + " mode: " + mode + " placementType: " + placementType);
        TBLClassicUnit tblClassicUnit = new TBLClassicUnit(context, mTBLClassicFetchManager, tblClassicListener,
                mTBLNetworkManager, mTBLConfigManager, mTBLPublisherInfo, mTBLAdvertisingIdInfo, mTBLMonitorHelper, mTBLSessionHolder,
                mTBLDemandViewManager, mTBLARAHandler, mTBLABTestAllocator, mTBLWebViewPreloader, false, mTBLExternalPluginLoader, null);
        addUnitToPage(tblClassicUnit, placement, mode, placementType, tblClassicListener);
        return tblClassicUnit;
    }

    /**
     * Builds a default ClassicComposeUnit for a Compose layout.
     *
     * @param context            Context
     * @param placement          Placement within product
     * @param mode               Mode within placement
     * @param placementType      The placement type, as defined by the TBLClassicPageTypes class
     * @param tblClassicListener Optional interface to be notified about relevant events
     * @return The ClassicComposeUnit
     */
    public TBLClassicComposeUnit buildComposeUnit(Context context, String placement, String mode, int placementType,
                                                  TBLClassicListener tblClassicListener) {
        TBLLogger.d("TaboolaSDK", "API:" + TBLClassicPage.class.getSimpleName() +
                "buildComposeUnit() - placement: " + placement + " mode: " + mode + " placementType: " + placementType);
        TBLClassicComposeUnit tblClassicUnit = new TBLClassicComposeUnit(context, mTBLClassicFetchManager, tblClassicListener,
                mTBLNetworkManager, mTBLConfigManager, mTBLPublisherInfo, mTBLAdvertisingIdInfo, mTBLMonitorHelper, mTBLSessionHolder, mTBLDemandViewManager, mTBLARAHandler, mTBLABTestAllocator, mTBLWebViewPreloader, mTBLExternalPluginLoader);
        addUnitToPage(tblClassicUnit, placement, mode, placementType, tblClassicListener);
        return tblClassicUnit;
    }

    /**
     * Returns a new TaboolaStoriesUnit object to use for stories content.
     *
     * @param context            Context
     * @param placement          Placement within the product
     * @param mode               Mode within a placement
     * @param tblStoriesListener Optional interface to be notified about relevant events.
     * @return The TaboolaStoriesUnit object that will manage the widget display.
     */
    public TBLStoriesUnit buildStoriesUnit(Context context, String placement, String mode,
                                           TBLStoriesListener tblStoriesListener) {
        TBLStoriesUnit tblStoriesUnit = new TBLStoriesUnit(context, tblStoriesListener);
        addStoriesUnitToPage(context, tblStoriesUnit, placement, mode, tblStoriesListener);
        return tblStoriesUnit;
    }

    /**
     * Builds a banner with the provided placement and adds it to the page.
     *
     * @param context           The application's context.
     * @param placement         The placement that corresponds to the campaigns' placements defined in your taboola account.
     * @param mode              The mode the widget will operate with.
     * @param tblBannerListener A TBLClassicBannerListener object to allow you to respond to the different events in the banner's flow.
     * @return A TBLClassicBannerUnit object that will manage the ad server loading.
     */
    public TBLClassicBannerUnit createBannerWithPlacement(Context context, String placement, String mode, @Nullable TBLClassicBannerListener tblBannerListener) {
        // Banners created through this method always use placement type 0.
        return buildBannerUnit(context, placement, mode, 0, tblBannerListener);
    }

    /*
        =================================== PUBLIC METHODS =========================================
    */

    /**
     * Assigns a new viewId unless it should be kept, then fetches the contents of all widgets within the page.
     */
    public void fetchAllUnitsContent() {
        // With keep-view-id off, every fetch starts a new page view id. With it on, the id set at
        // construction lasts across fetches.
        if (!mShouldKeepViewId) {
            assignNewViewId();
        }
        for (SoftReference<TBLUnit> widgetSoftReference : mCreatedWidgets) {
            if (widgetSoftReference != null) {
                TBLUnit tblUnit = widgetSoftReference.get();
                if (tblUnit != null && shouldExecutePageActionForUnit(tblUnit)) {
                    mClassicPageCommonFunctionality.callFetchContentOnUnit(tblUnit);
                }
            }
        }
    }


    /**
     * This method will return the instance of the Taboola fetch manager, that serialize operations push to it.
     *
     * @return The object of TBClassicFetchManager.
     */
    public TBLClassicFetchManager getFetchQueue() {
        return mTBLClassicFetchManager;
    }

    /**
     * The unique identifier of the page view.
     */
    public String getPageViewId() {
        return mPageViewId;
    }

    /**
     * Returns the live map, not a copy; changes made through it reach units added later.
     */
    HashMap<String, String> getUnrecognizedExtraProperties() {
        return this.mUnrecognizedExtraProperties;
    }

    /**
     * An optional method to init the ExploreMore TBLClassicExploreMoreUnit, its content is fetched right away.
     */
    public void initExploreMore(Context context, @Nullable TBLExploreMoreClassicListener tblExploreMoreClassicListener, String placement, String mode, @Nullable String optionalWidgetStyle) {
        // The unit is built and fetched only on the first call. Later calls ignore the new
        // placement, mode, style and listener, and report an error only when the sheet was already
        // shown.
        if (mTBLExploreMoreClassicUnit == null) {
            // Explore more always uses placement type 2.
            mTBLExploreMoreClassicUnit = buildExploreMoreUnit(context, placement, mode, 2, optionalWidgetStyle, tblExploreMoreClassicListener);
            mTBLExploreMoreClassicUnit.fetchContent();
        } else {
            if (tblExploreMoreClassicListener != null && mTBLExploreMoreClassicUnit.getDidShow()) {
                tblExploreMoreClassicListener.exploreMoreDidReceiveError(EXPLORE_MORE_WAS_OPENED_ERROR_MESSAGE);
            }
        }
    }

    /**
     * Before refreshing the page, this method will assign a new viewId to the page instance, and for all non-disposed widgets within the page.
     */
    @Deprecated
    public void refreshPage() {
        TBLLogger.d("TaboolaSDK", "API:" + TBLClassicPage.class.getSimpleName() + "refreshPage()");
        // Same view id rule as fetchAllUnitsContent. Each unit's refresh also receives the current
        // page view id and the distinct flag.
        if (!mShouldKeepViewId) {
            assignNewViewId();
        }
        for (SoftReference<TBLUnit> widgetSoftReference : mCreatedWidgets) {
            if (widgetSoftReference != null) {
                TBLUnit tblUnit = widgetSoftReference.get();
                if (tblUnit != null && shouldExecutePageActionForUnit(tblUnit)) {
                    mClassicPageCommonFunctionality.callRefreshOnUnit(tblUnit, mRequireDistinctViewIdsOnUnits, mPageViewId);
                }
            }
        }
    }

    /**
     * Assign different TBViewIds for each unit refresh.
     */
    public void requireDistinctViewIdsOnUnits(boolean distinct) {
        mRequireDistinctViewIdsOnUnits = distinct;
    }

    /**
     * Resets all widgets within the page.
     */
    public void resetPage() {
        for (SoftReference<TBLUnit> widgetSoftReference : mCreatedWidgets) {
            if (widgetSoftReference != null) {
                TBLUnit tblUnit = widgetSoftReference.get();
                if (tblUnit != null && shouldExecutePageActionForUnit(tblUnit)) {
                    mClassicPageCommonFunctionality.callResetOnUnit(tblUnit);
                }
            }
        }
    }

    /**
     * The widget will adjust its height automatic.
     */
    public TBLClassicPageBase setAutoResizeHeight(boolean autoResizeHeight) {
        mAutoResizeHeight = Boolean.valueOf(autoResizeHeight);
        return this;
    }

    public TBLClassicPageBase setMediatedVia(String mediatedVia) {
        mMediatedVia = mediatedVia;
        return this;
    }

    public TBLClassicPageBase setOptionalWidgetStyle(String optionalWidgetStyle) {
        mOptionalWidgetStyle = optionalWidgetStyle;
        return this;
    }

    /**
     * Sets the default classic page extra properties, which are common to the widgets assigned to this page.
     *
     * @param extraProperties The requested classic page's extra properties.
     * @return instance of TBClassicPage class for Builder pattern.
     */
    public TBLClassicPageBase setPageExtraProperties(HashMap<String, String> extraProperties) {
        TBLLogger.d("TaboolaSDK", "API:" + TBLClassicPage.class.getSimpleName() +
                "setPageExtraProperties() - extraProperties = " + extraProperties);
        // A null or empty map changes nothing, and the page is still returned for chaining.
        if (extraProperties != null && !extraProperties.isEmpty()) {
            for (String key : extraProperties.keySet()) {
                String classicPageProperty = extraProperties.get(key);
                TBLExtraProperty tbExtraProperty = TBLExtraProperty.getExtraProperty(key);
                switch (tbExtraProperty) {
                    case KEEP_VIEW_ID:
                        // The parsed page value is only the fallback here: whatever getConfigValue
                        // returns wins, and is then written back to the config manager.
                        // Boolean.parseBoolean gives false for null and for anything other than
                        // "true" in any letter case, so "yes" or "1" turns view id keeping off
                        // unless config says otherwise.
                        mShouldKeepViewId = mTBLConfigManager.getConfigValue(key,
                                Boolean.parseBoolean(classicPageProperty));
                        mTBLConfigManager.set(key, mShouldKeepViewId);
                        break;
                    case SET_FETCH_POLICY:
                        // Numeric values "0" and "1" are converted to their fetch policy names.
                        String fetchPolicy = null;
                        // Only the exact strings "0" and "1" are converted. " 1" or "2" are left
                        // as they are and go through the config lookup below unchanged.
                        if (classicPageProperty.equals("0") || classicPageProperty.equals("1")) {
                            fetchPolicy = FetchPolicy.covertFetchPolicy(Integer.parseInt(classicPageProperty));
                        }
                        // Precedence: a converted "0"/"1" policy wins outright. Otherwise the
                        // config value is used, with the raw page string as fallback, and the
                        // result goes to both the config manager and the shared fetch queue.
                        classicPageProperty = fetchPolicy != null ? fetchPolicy : mTBLConfigManager.getConfigValue(key, classicPageProperty);
                        mTBLConfigManager.set(key, classicPageProperty);
                        mTBLClassicFetchManager.setFetchQueuePolicy(classicPageProperty);
                        break;
                    default:
                        // Any key not handled above is kept for the units. A repeated key
                        // overwrites the earlier value. Units configured before this call do not
                        // receive these keys from here, since configureUnit copies them into each
                        // unit only when it is added.
                        mUnrecognizedExtraProperties.put(key, classicPageProperty);
                        break;
                }
            }
        }
        return this;
    }

    public TBLClassicPageBase setPageId(String pageId) {
        mPageId = pageId;
        return this;
    }

    public TBLClassicPageBase setPageType(String pageType) {
        mPageType = pageType;
        return this;
    }

    public TBLClassicPageBase setPageUrl(String pageUrl) {
        mPageUrl = pageUrl;
        return this;
    }

    public TBLClassicPageBase setProgressBarColor(@ColorInt int progressColor) {
        mProgressColor = Integer.valueOf(progressColor);
        return this;
    }

    public TBLClassicPageBase setProgressBarDuration(float progressBarDuration) {
        mProgressBarDuration = Float.valueOf(progressBarDuration);
        return this;
    }

    public TBLClassicPageBase setProgressBarEnabled(boolean progressBarEnabled) {
        mProgressBarEnabled = Boolean.valueOf(progressBarEnabled);
        return this;
    }

    public TBLClassicPageBase setPublisher(String publisherName) {
        mPublisher = publisherName;
        return this;
    }

    /**
     * Sets the dedup timeout of the page's fetch manager.
     *
     * @param dedupTimeoutMillis: Time in milliseconds to allow between requests.
     */
    public void setSerialFetchTimeout(long dedupTimeoutMillis) {
        // Applies to the shared queue, so it affects every unit of the page that uses it.
        mTBLClassicFetchManager.setDedupTimeoutMillis(dedupTimeoutMillis);
    }

    /**
     * for testing purposes
     */
    void setTaboolaClassicFetchManagerMock (TBLClassicFetchManager mockedTaboolaClassicFetchManager){
        // Units built earlier keep the manager they were constructed with. Only units built
        // afterwards, or ones without a manager, use the replacement.
        mTBLClassicFetchManager = mockedTaboolaClassicFetchManager;
    }

    public TBLClassicPageBase setTag(String tag) {
        mTag = tag;
        return this;
    }

    public TBLClassicPageBase setTargetType(String targetType) {
        mTargetType = targetType;
        return this;
    }

    public TBLClassicPageBase setUserId(String userId) {
        mUserId = userId;
        return this;
    }

    /**
     * Opens the explore more taboola view
     *
     * @param fragmentManager In the activity - getSupportFragmentManager
     */
    public void showExploreMore(FragmentManager fragmentManager) {
        if (mTBLExploreMoreClassicUnit == null) {
            TBLLogger.e(TAG, "ExploreMore feature not initialized, please call initExploreMore first");
            return;
        }
        TBLExploreMoreClassicListener tblExploreMoreClassicListener = mTBLExploreMoreClassicUnit.getTblExploreMoreClassicListener();
        // Checks run in this order: not initialised (log only), not loaded, already shown. Errors
        // reach the app only if a listener was given to initExploreMore.
        if (!mTBLExploreMoreClassicUnit.getDidLoad()) {
            if (tblExploreMoreClassicListener != null) {
                tblExploreMoreClassicListener.exploreMoreDidReceiveError(EXPLORE_MORE_NOT_LOADED_ERROR_MESSAGE);
            }

            return;
        }
        if (mTBLExploreMoreClassicUnit.getDidShow()) {
            if (tblExploreMoreClassicListener != null) {
                tblExploreMoreClassicListener.exploreMoreDidReceiveError(EXPLORE_MORE_WAS_OPENED_ERROR_MESSAGE);
            }
            return;
        }
        // Marked as shown before the sheet opens. Nothing shown here resets the flag, so explore
        // more opens at most once per page, and later calls report
        // EXPLORE_MORE_WAS_OPENED_ERROR_MESSAGE.
        mTBLExploreMoreClassicUnit.setDidShow(true);
        ExploreMoreBottomSheetDialogFragment exploreMoreBottomSheetDialogFragment = ExploreMoreBottomSheetDialogFragment
                .newInstance(mTBLExploreMoreClassicUnit, () -> {
                    if (tblExploreMoreClassicListener != null) {
                        tblExploreMoreClassicListener.exploreMoreDidClose();
                    }
                    TBLExploreMoreMobileKustoReport tblExploreMoreMobileKustoReport = new TBLExploreMoreMobileKustoReport("didClose", null);
                    mTBLNetworkManager.getKustoHandler().sendEventToKusto(tblExploreMoreMobileKustoReport, null);
                    return Unit.INSTANCE;
                });
        exploreMoreBottomSheetDialogFragment.show(fragmentManager, exploreMoreBottomSheetDialogFragment.getTag());
        // show() commits the fragment transaction asynchronously, so exploreMoreDidOpen may run
        // before the sheet is on screen.
        if (tblExploreMoreClassicListener != null) {
            tblExploreMoreClassicListener.exploreMoreDidOpen();
        }
        TBLExploreMoreMobileKustoReport tblExploreMoreMobileKustoReport = new TBLExploreMoreMobileKustoReport("didShow", null);
        mTBLNetworkManager.getKustoHandler().sendEventToKusto(tblExploreMoreMobileKustoReport, null);
    }
}
