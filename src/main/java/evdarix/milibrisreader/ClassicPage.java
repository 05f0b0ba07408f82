/*
 * Builds and configures content units for one page and keeps the settings they share. Callers set
 * page-wide values through the chained setters, then create units with build, buildComposeUnit,
 * createBannerWithPlacement, buildStoriesUnit or initExploreMore. Each creation path goes through
 * addUnitToPage, which copies the current page settings onto the unit and records it as a soft
 * reference in mCreatedWidgets. fetchAllUnitsContent, refreshPage and resetPage later walk that
 * list. Every unit is given the same ClassicFetchManager, so fetch mode and timeout changes made
 * here affect all units that hold it.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cyratra.android.TBLClassicUnit;
import com.cyratra.android.TBLPublisherInfo;
import com.cyratra.android.global_components.network.TBLNetworkManager;
import com.cyratra.android.listeners.TBLClassicListener;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ClassicPage extends PageBase {
    private static final String EXPLORE_MORE_WAS_OPENED_ERROR_MESSAGE = "ExploreMore was already opened";
    private static final String EXPLORE_MORE_NOT_LOADED_ERROR_MESSAGE = "ExploreMore not loaded";

    private static final String TAG = "TBLClassicPage";
    /**
     * Created once in the constructor and never reassigned; other code here uses only the static
     * applyDistinctViewId.
     */
    private final ClassicPageFunctions mClassicPageCommonFunctionality;
    /**
     * Shared fetch queue handed to every unit built here; setTaboolaClassicFetchManagerMock can
     * swap it, after which only units built later receive the replacement.
     */
    private ClassicFetchManager mTBLClassicFetchManager;
    private TBLPublisherInfo mTBLPublisherInfo;
    private String mPageUrl;
    private String mPageType;
    private String mOptionalWidgetStyle;
    private String mMediatedVia;
    private String mTag;
    private String mPublisher;
    private String mUserId;
    /**
     * Set once by initExploreMore; a non-null value blocks any later initExploreMore and is
     * required by showExploreMore.
     */
    private com.cyratra.android.TBLClassicExploreMoreUnit mTBLExploreMoreClassicUnit;
    /**
     * Null means "not set by the page", so addUnitToPage leaves the unit's own value untouched;
     * the same holds for mProgressColor and mProgressBarDuration.
     */
    private Boolean mProgressBarEnabled = null;
    private Integer mProgressColor = null;
    private Float mProgressBarDuration = null;
    private Boolean mAutoResizeHeight = null;
    /**
     * Non-empty defaults, so addUnitToPage passes "mix" and "auto" to every unit unless a setter
     * replaces them with an empty or null string.
     */
    private String mTargetType = "mix";
    private String mPageId = "auto";
    private boolean mShouldKeepViewId = true;
    private boolean mRequireDistinctViewIdsOnUnits = false;
    /**
     * Extra properties not matched by setPageExtraProperties; the same map object is handed to
     * each unit in addUnitToPage.
     */
    private HashMap<String, String> mUnrecognizedExtraProperties;
    private SessionHolder mTBLSessionHolder;
    private TemplateTestAllocator mTBLABTestAllocator;
    private TaboolaWebViewPreloader mTBLWebViewPreloader;
    private ExternalPluginLoader mTBLExternalPluginLoader;

    private DemandViewManager mTBLDemandViewManager;

    private ARAHandler mTBLARAHandler;

    /**
     * Dependencies are stored as given and reused for every unit this page creates; the fetch
     * manager is the only collaborator built here.
     */
    public ClassicPage(final TBLNetworkManager tblNetworkManager, final ConfigManager tblConfigManager, final TBLPublisherInfo TBLPublisherInfo, final AdvertisingIdInfo tblAdvertisingIdInfo, final EventBridge tblMonitorHelper, final SessionHolder sessionHolder, final ARAHandler araHandler, final TemplateTestAllocator templateTestAllocator, final TaboolaWebViewPreloader webViewPreloader, final ExternalPluginLoader externalPluginLoader) {
        super(tblNetworkManager, tblConfigManager, tblMonitorHelper, tblAdvertisingIdInfo);
        mTBLPublisherInfo = TBLPublisherInfo;
        mUnrecognizedExtraProperties = new HashMap<>();
        // key 22 holds the keep-view-id setting
        mShouldKeepViewId = mTBLConfigManager.getBoolean(null, ConfigKeys.get(22), mShouldKeepViewId);
        ClassicFetchManager fetchManager = new ClassicFetchManager();
        // Serial is the starting mode; setPageExtraProperties can switch it to parallel later.
        fetchManager.fetchMode = "serial";
        fetchManager.timeout = 12000L;
        fetchManager.queue = new LinkedList<>();
        fetchManager.networkManager = mTBLNetworkManager;
        fetchManager.isFetching = false;
        // The handler is bound to the main looper, so work it posts runs on the UI thread
        // regardless of the thread building the page.
        fetchManager.handler = new Handler(Looper.getMainLooper());
        // 12000 is only the default passed to the config lookup; the returned value replaces it.
        fetchManager.timeout = tblConfigManager.getSerialFetchTimeout(fetchManager.timeout);
        mTBLClassicFetchManager = fetchManager;
        mTBLSessionHolder = sessionHolder;
        mClassicPageCommonFunctionality = new ClassicPageFunctions();
        mTBLARAHandler = araHandler;
        mTBLABTestAllocator = templateTestAllocator;
        mTBLWebViewPreloader = webViewPreloader;
        mTBLExternalPluginLoader = externalPluginLoader;
    }

    /**
     * Creates the classic unit that backs a stories view, registers it with placement type 3, and
     * only then hands it to the view, so the view receives a unit that already carries the page
     * settings.
     */
    public void addStoriesUnitToPage(final Context context, final StoriesClassicView storiesList, final String placement, final String mode, final StoriesListener listener) {
        if (storiesList == null) {
            AppLog.error(TAG, "Error adding Stories Unit to Page, internal ClassicUnit is null.");
            return;
        }

        AppLog.error(TAG, "Notice, tblStoriesListener is null..");

        TBLClassicUnit unit = new TBLClassicUnit(context, mTBLClassicFetchManager, listener, mTBLNetworkManager, mTBLConfigManager, mTBLPublisherInfo, mTBLAdvertisingIdInfo, mTBLMonitorHelper, mTBLSessionHolder, null, mTBLARAHandler, mTBLABTestAllocator, mTBLWebViewPreloader, false, mTBLExternalPluginLoader, null);
        // The unit is marked with keepDependencies before addUnitToPage applies the page-wide
        // extra properties.
        final ExtraPropertiesMap map = new ExtraPropertiesMap(11, (byte) 0);
        map.put("keepDependencies", "true");
        unit.setUnitExtraProperties(map);
        addUnitToPage(unit, placement, mode, 3, listener);

        storiesList.setupClassicUnit(unit);
    }

    /**
     * Copies the page's current settings onto the unit at the moment of the call; setters called
     * afterwards reach only units added later. A unit that already has a fetch manager keeps it;
     * otherwise it gets the page's shared one.
     */
    public void addUnitToPage(final TBLClassicUnit unit, final String placement, final String mode, final int placementType, final TBLClassicListener listener) {
        AppLog.debug("TaboolaSDK", StringConcat.builder("API:TBLClassicPageaddUnitToPage() - placement: ", placement, " mode: ", mode, " placementType: ").append(placementType).toString());

        if (listener == null) {
            AppLog.error(TAG, "Notice, tblClassicListener is null..");
        } else {
            unit.setTBLClassicListener(listener);
        }

        String pageUrl      = mPageUrl;
        String pageType     = mPageType;

        if(unit.getTBLClassicFetchManager() == null) {
            unit.setClassicFetchManager(mTBLClassicFetchManager);
        }
        unit.setPlacementType(placementType);
        unit.setPageUrl(pageUrl);
        unit.setPageType(pageType);
        unit.setPlacement(placement);
        unit.setMode(mode);
        // After the unit is marked as added, the optional settings follow; each guard skips values
        // the page never set, so the unit keeps its own.
        unit.setAddedToPage();

        if(null != mProgressBarEnabled)
            unit.setProgressBarEnabled(mProgressBarEnabled);
        if(null != mProgressColor)
            unit.setProgressBarColor(mProgressColor);
        if(null != mProgressBarDuration)
            unit.setProgressBarDuration(mProgressBarDuration);
        if(!TextUtils.isEmpty(mOptionalWidgetStyle))
            unit.setOptionalWidgetStyle(mOptionalWidgetStyle);
        if(!TextUtils.isEmpty(mMediatedVia))
            unit.setMediatedVia(mMediatedVia);
        if(!TextUtils.isEmpty(mUserId))
            unit.setUserId(mUserId);
        if(!TextUtils.isEmpty(mTargetType))
            unit.setTargetType(mTargetType);
        if(!TextUtils.isEmpty(mPageId))
            unit.setPageId(mPageId);
        if(null != mUnrecognizedExtraProperties)
            unit.setUnitExtraProperties(mUnrecognizedExtraProperties);
        if(!TextUtils.isEmpty(mPublisher))
            unit.setPublisherName(mPublisher);
        if(!TextUtils.isEmpty(mTag))
            unit.setTag(mTag);
        // Passed even when null, unlike the guarded settings above.
        unit.setAutoResizeHeight(mAutoResizeHeight);
        unit.setShouldKeepViewId(mShouldKeepViewId);
        // Depending on mRequireDistinctViewIdsOnUnits, the unit may get its own view id instead of
        // the page's mPageViewId; refreshPage applies the same rule again.
        ClassicPageFunctions.applyDistinctViewId(unit, mRequireDistinctViewIdsOnUnits, mPageViewId);
        // Runs after every setter so the placement type adjustment sees the final configuration.
        unit.adjustUnitToType(placementType, false);

        // Soft references let unused units be collected; the loops over mCreatedWidgets therefore
        // check both the reference and its referent for null.
        mCreatedWidgets.add(new SoftReference<>(unit));
    }

    /**
     * Builds a plain classic unit wired to the page's shared collaborators and registers it; no
     * content is fetched until fetchAllUnitsContent or the unit itself asks.
     */
    public TBLClassicUnit build(Context context, String placement, String mode, int placementType, TBLClassicListener listener) {
        AppLog.debug("TaboolaSDK", StringConcat.builder("API:TBLClassicPagebuild() - placement: ", placement, " mode: ", mode, " placementType: ").append(placementType).toString());
        TBLClassicUnit unit = new TBLClassicUnit(context, mTBLClassicFetchManager, listener, mTBLNetworkManager, mTBLConfigManager, mTBLPublisherInfo, mTBLAdvertisingIdInfo, mTBLMonitorHelper, mTBLSessionHolder, null, mTBLARAHandler, mTBLABTestAllocator, mTBLWebViewPreloader, false, mTBLExternalPluginLoader, null);

        addUnitToPage(unit,placement,mode,placementType,listener);

        return unit;
    }

    /**
     * Same path as build, except the unit is a ComposeUnit and the fourteenth constructor argument
     * is true instead of false.
     */
    public ComposeUnit buildComposeUnit(Context context, String placement, String mode, int placementType, TBLClassicListener listener) {
        AppLog.debug("TaboolaSDK", StringConcat.builder("API:TBLClassicPagebuildComposeUnit() - placement: ", placement, " mode: ", mode, " placementType: ").append(placementType).toString());
        ComposeUnit unit = new ComposeUnit(
               context,
                mTBLClassicFetchManager,
                listener,
                mTBLNetworkManager,
                mTBLConfigManager,
                mTBLPublisherInfo,
                mTBLAdvertisingIdInfo,
                mTBLMonitorHelper,
                mTBLSessionHolder,
                null,
                mTBLARAHandler,
                mTBLABTestAllocator,
                mTBLWebViewPreloader,
                true,
                mTBLExternalPluginLoader,
                null
        );
        addUnitToPage(unit,placement,mode,placementType,listener);

        return unit;
    }

    /**
     * Assembles the stories view tree: StoriesClassicView holds a StoriesContainer, which holds a
     * horizontal StoriesScrollView, which holds a horizontal LinearLayout for the items. The
     * finished view is then registered through addStoriesUnitToPage.
     */
    public StoriesClassicView buildStoriesUnit(final Context context, final String placement, final String mode, final StoriesListener storiesListener) {
        final StoriesClassicView storiesUnit = new StoriesClassicView(context);
        storiesUnit.storiesHandler = new StoriesDataHandler();

        final StoriesContainer orientationController = new StoriesContainer(context);

        // The controller starts in the state of an impression already done and a successful
        // scroll, with no scroll time recorded.
        orientationController.didPerformImpression = new AtomicBoolean(true);
        orientationController.scrollSuccessful = true;
        orientationController.lastScrollTime = 0L;

        orientationController.context = context;
        orientationController.mainHandler = new Handler(Looper.getMainLooper());

        // lazily created shared image cache
        StoriesImageCache imageCache = StoriesImageCache.instance;
        if (imageCache == null) {
            imageCache = new StoriesImageCache();
            StoriesImageCache.instance = imageCache;
        }
        orientationController.imageCache = imageCache;

        orientationController.storiesUnit = storiesUnit;
        storiesUnit.getTBLStoriesListener();
        orientationController.dataHandler = storiesUnit.getStoriesDataHandler();

        final StoriesScrollView scrollView = new StoriesScrollView(context);
        // User interaction on the scroll view starts disabled.
        scrollView.userInteractionEnabled = false;
        orientationController.mScrollView = scrollView;

        // The scroll listener is given the controller, so scroll visibility changes are reported
        // back to it.
        scrollView.setOnScrollVisibilityListener(new StoriesScrollListener(orientationController));
        orientationController.mScrollView.setHorizontalScrollBarEnabled(false);
        orientationController.mScrollView.setFillViewport(true);

        // The strip fills the parent's width and has a fixed height of 120 dp converted to pixels.
        orientationController.mScrollView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DimenUtil.dpToPx(context, 120.0f)));
        orientationController.addView(orientationController.mScrollView);

        orientationController.container = new LinearLayout(context);
        // WRAP_CONTENT width lets the row grow wider than the screen so the scroll view can move
        // it horizontally; a 6 dp top margin offsets it inside the 120 dp strip.
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(0, DimenUtil.dpToPx(context, 6.0f), 0, 0);
        orientationController.container.setLayoutParams(params);

        orientationController.container.setOrientation(LinearLayout.HORIZONTAL);
        orientationController.mScrollView.addView(orientationController.container);

        storiesUnit.orientationController = orientationController;
        storiesUnit.addView(orientationController);

        addStoriesUnitToPage(context, storiesUnit, placement, mode, storiesListener);
        return storiesUnit;
    }

    /**
     * Banners use placement type 0 and are registered like other units, but the page-wide fetch,
     * refresh and reset loops skip them.
     */
    public BannerUnit createBannerWithPlacement(Context context, String placement, String mode, BannerListener bannerListener) {
        AppLog.debug("TaboolaSDK", (new StringBuilder("API:")).append(BannerUnit.class.getSimpleName()).append("build").append("() - placement: ").append(placement).append(" mode: ").append(mode).append(" placementType: ").append(0).toString());

        BannerUnit unit = new BannerUnit(context, mTBLNetworkManager, mTBLConfigManager);
        addUnitToPage(unit,placement,mode,0,bannerListener);

        return unit;
    }

    /**
     * Fetches every live registered unit; when view ids are not kept, a new page view id is
     * assigned first so this fetch uses a fresh one.
     */
    public void fetchAllUnitsContent() {
        if(!mShouldKeepViewId)
            assignNewViewId();

        for (SoftReference<ClassicWidget> s:mCreatedWidgets) {
            if(s != null) {
                ClassicWidget cw = s.get();
                // Banner and explore-more units also go through addUnitToPage as TBLClassicUnit,
                // so they must be excluded explicitly; the explore-more unit fetches in
                // initExploreMore instead.
                if(null != cw && !(cw instanceof com.cyratra.android.TBLClassicExploreMoreUnit) && !(cw instanceof BannerUnit)) {
                    if(cw instanceof TBLClassicUnit) {
                        ((TBLClassicUnit) cw).fetchContent();
                    }
                }
            }
        }
    }

    /**
     * Returns the shared manager itself, so changes through it affect every unit holding it.
     */
    public ClassicFetchManager getFetchQueue() {
        return mTBLClassicFetchManager;
    }

    public String getPageViewId()   {
        return mPageViewId;
    }

    /**
     * Returns the live map, not a copy; changes made through it reach units added afterwards.
     */
    public HashMap<String, String> getUnrecognizedExtraProperties() {
        return mUnrecognizedExtraProperties;
    }

    /**
     * Creates, registers with placement type 2 and fetches the single explore-more unit. A second
     * call returns at once, even with different arguments.
     */
    public void initExploreMore (Context context, final ExploreMoreListener listener, String placement, String mode, String customSegment) {

        if(null != mTBLExploreMoreClassicUnit) {
            return;
        }
        AppLog.debug("TaboolaSDK", (new StringBuilder("API:")).append(com.cyratra.android.TBLClassicExploreMoreUnit.class.getSimpleName()).append("build").append("() - placement: ").append(placement).append(" mode: ").append(mode).append(" placementType: ").append(2).toString());
        // The custom segment is lower-cased with Locale.ROOT so the result does not depend on the
        // device language, e.g. "SportsNews" becomes "sportsnews"; null stays null.
        com.cyratra.android.TBLClassicExploreMoreUnit exploreMoreUnit = new com.cyratra.android.TBLClassicExploreMoreUnit(context, mTBLClassicFetchManager, null, mTBLNetworkManager, mTBLConfigManager, mTBLPublisherInfo, mTBLAdvertisingIdInfo, mTBLMonitorHelper, mTBLSessionHolder, null, mTBLARAHandler, mTBLABTestAllocator, mTBLWebViewPreloader, false, mTBLExternalPluginLoader, (null != customSegment ? customSegment.toLowerCase(Locale.ROOT) : null));
        String exploreMoreSimpleName = com.cyratra.android.TBLClassicExploreMoreUnit.class.getSimpleName();
        ExtraPropertiesMap extraPropertiesMap = new ExtraPropertiesMap(10, (byte) 0);
        extraPropertiesMap.put("isExploreMore","true");
        exploreMoreUnit.setUnitExtraProperties(extraPropertiesMap);
        // A missing or blank segment only produces a warning; the unit is still created and
        // fetched.
        if (null == customSegment || (BlankCheckUtils.isBlank(customSegment))) {
            Log.w(exploreMoreSimpleName, "A custom segment was not provided for the Explore More unit");
        }
        addUnitToPage(exploreMoreUnit, placement, mode, 2, listener);
        // The field is set before fetchContent, so a repeated initExploreMore during the fetch
        // already returns early.
        mTBLExploreMoreClassicUnit = exploreMoreUnit;
        exploreMoreUnit.fetchContent();
    }

    @Deprecated
    public void refreshPage() {
        AppLog.debug("TaboolaSDK", "API:TBLClassicPagerefreshPage()");

        if(!mShouldKeepViewId)
            assignNewViewId();

        for (SoftReference<ClassicWidget> s:mCreatedWidgets) {
            if(s != null) {
                ClassicWidget cw = s.get();
                if(null != cw && !(cw instanceof com.cyratra.android.TBLClassicExploreMoreUnit) && !(cw instanceof BannerUnit)) {
                    if(cw instanceof TBLClassicUnit) {
                        TBLClassicUnit classicUnit = (TBLClassicUnit) cw;
                        ClassicPageFunctions.applyDistinctViewId(classicUnit, mRequireDistinctViewIdsOnUnits, mPageViewId);
                        classicUnit.refresh(true);
                    }
                }
            }
        }
    }

    /**
     * Affects units added or refreshed afterwards; already added units keep the id they were
     * given.
     */
    public void requireDistinctViewIdsOnUnits(boolean require) {
        mRequireDistinctViewIdsOnUnits = require;
    }

    /**
     * Resets the live classic units, skipping banners and the explore-more unit; unlike fetch and
     * refresh, it does not touch the page view id.
     */
    public void resetPage() {
        for (SoftReference<ClassicWidget> s:mCreatedWidgets) {
            if(s != null) {
                ClassicWidget cw = s.get();
                if(null != cw && !(cw instanceof com.cyratra.android.TBLClassicExploreMoreUnit) && !(cw instanceof BannerUnit)) {
                    if(cw instanceof TBLClassicUnit) {
                        ((TBLClassicUnit) cw).reset();
                    }
                }
            }
        }
    }

    public ClassicPage setAutoResizeHeight(boolean autoResizeHeight) {
        mAutoResizeHeight = autoResizeHeight;
        return this;
    }

    public ClassicPage setMediatedVia(String mediatedVia) {
        mMediatedVia = mediatedVia;
        return this;
    }

    public ClassicPage setOptionalWidgetStyle(String optionalWidgetStyle) {
        mOptionalWidgetStyle = optionalWidgetStyle;

        return this;
    }

    /**
     * Walks each entry and matches its key against known settings. One matched setting chooses the
     * fetch mode, another sets the keep-view-id flag, and every unmatched key is kept for units
     * added later. A null or empty map changes nothing.
     */
    public ClassicPage setPageExtraProperties(HashMap<String, String> extraProperties) {
        AppLog.debug("TaboolaSDK", "API:TBLClassicPagesetPageExtraProperties() - extraProperties = ".concat(String.valueOf(extraProperties)));
        if(extraProperties == null || extraProperties.isEmpty()) {
            return this;
        }

        for (String key : extraProperties.keySet()) {
            String value = extraProperties.get(key);

            switch (StringUtils.ordinal(MiscUtils.matchKnownDigest(key))) {
                default:
                    mUnrecognizedExtraProperties.put(key, value);
                    break;
                case 22:
                    String mode = null;
                    // "1" maps to "parallel" and "0" to "serial"; any other value, e.g. "2",
                    // leaves mode null and falls through to the config lookup with "2" as its
                    // default.
                    if(value.equals("0") || value.equals("1")) {
                        mode = Integer.parseInt(value) == 1?"parallel":"serial";
                    }
                    if(TextUtils.isEmpty(mode)) {
                        mode = mTBLConfigManager.getString(null,key, value);
                    }
                    // The chosen mode is written back to the config and then applied to the shared
                    // fetch manager under its lock.
                    mTBLConfigManager.setString(null,key, mode);
                    synchronized (mTBLClassicFetchManager) {
                        mTBLClassicFetchManager.fetchMode = mode;
                    }
                    break;
                case 21:
                    // The stored config value wins over the one passed in, which serves only as
                    // the default; the result is stored back as a string.
                    mShouldKeepViewId = mTBLConfigManager.getBoolean(null,key, Boolean.parseBoolean(value));
                    mTBLConfigManager.setString(null,key, String.valueOf(mShouldKeepViewId));
            }
        }
        return this;
    }

    public ClassicPage setPageId(String pageId) {
        mPageId = pageId;
        return this;
    }

    public ClassicPage setPageType(String pageType) {
        mPageType = pageType;
        return this;
    }

    public ClassicPage setPageUrl(String pageUrl) {
        mPageUrl = pageUrl;
        return this;
    }

    public ClassicPage setProgressBarColor(int progressColor) {
        mProgressColor = progressColor;
        return this;
    }

    public ClassicPage setProgressBarDuration(float duration) {
        mProgressBarDuration = duration;
        return this;
    }

    public ClassicPage setProgressBarEnabled(boolean progressBarEnabled) {
        mProgressBarEnabled = progressBarEnabled;
        return this;
    }

    public ClassicPage setPublisher(String publisher) {
        mPublisher = publisher;
        return this;
    }

    /**
     * Written under the fetch manager's monitor, like fetchMode, so the change pairs with code
     * that reads these fields under the same lock.
     */
    public void setSerialFetchTimeout(long timeout) {
        synchronized (mTBLClassicFetchManager) {
            mTBLClassicFetchManager.timeout = timeout;
        }
    }

    /**
     * Replaces the shared manager for units built afterwards; units already built keep the one
     * they were given.
     */
    public void setTaboolaClassicFetchManagerMock(final ClassicFetchManager TBLClassicFetchManagerMock) {
        mTBLClassicFetchManager = TBLClassicFetchManagerMock;
    }

    public ClassicPage setTag(String tag) {
        mTag = tag;
        return this;
    }

    public ClassicPage setTargetType(String targetType) {
        mTargetType = targetType;
        return this;
    }

    public ClassicPage setUserId(String userId) {
        mUserId = userId;
        return this;
    }

    /**
     * Opens the explore-more dialog at most once: it needs initExploreMore to have run and the
     * unit to have loaded, and does nothing if the unit was already shown.
     */
    public void showExploreMore(androidx.fragment.app.FragmentManager fragmentManager) {
        if(null == mTBLExploreMoreClassicUnit) {
            AppLog.error(TAG, "ExploreMore feature not initialized, please call initExploreMore first");
            return;
        }
        mTBLExploreMoreClassicUnit.getTblExploreMoreClassicListener();
        if(!mTBLExploreMoreClassicUnit.getDidLoad())
            return;

        if(mTBLExploreMoreClassicUnit.getDidShow()) {
            return;
        }
        // The shown flag is set before the dialog is created, so a repeated call returns early
        // even before the dialog appears.
        mTBLExploreMoreClassicUnit.setDidShow(true);

        final SwitchRunnable runnable = new SwitchRunnable(this, 0);
        final ExploreMoreDialog dialog = new ExploreMoreDialog();
        dialog.exploreMoreUnit = mTBLExploreMoreClassicUnit;
        // The dialog's callback invokes a SwitchRunnable built with this page and 0.
        dialog.callback = runnable::invoke;
        dialog.show(fragmentManager, dialog.getTag());

        // After the dialog is shown, a "didShow" event is sent through the network manager's event
        // reporting handler.
        final KustoReport eventToSend = new KustoReport("didShow", null, 2);
        mTBLNetworkManager.getKustoHandler().sendEventToKusto(eventToSend, null);
    }

}
