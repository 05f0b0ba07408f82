package com.cyratra.android;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cyratra.android.global_components.network.TBLNetworkManager;
import com.cyratra.android.listeners.TBLClassicListener;
import com.cyratra.android.tblweb.TBLWebUnit;
import com.cyratra.android.tblweb.TBLWebViewManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import evdarix.milibrisreader.ARAHandler;
import evdarix.milibrisreader.AdvertisingIdInfo;
import evdarix.milibrisreader.AppLog;
import evdarix.milibrisreader.BannerUnit;
import evdarix.milibrisreader.ClassicFetchManager;
import evdarix.milibrisreader.ClassicWidget;
import evdarix.milibrisreader.ConfigManager;
import evdarix.milibrisreader.DemandViewManager;
import evdarix.milibrisreader.EventBridge;
import evdarix.milibrisreader.ExternalPluginLoader;
import evdarix.milibrisreader.KustoReportBase;
import evdarix.milibrisreader.ReaderWebView;
import evdarix.milibrisreader.Sample;
import evdarix.milibrisreader.SessionHolder;
import evdarix.milibrisreader.TBLClassicUnitTask;
import evdarix.milibrisreader.TaboolaWebListener;
import evdarix.milibrisreader.TaboolaWebViewPreloader;
import evdarix.milibrisreader.TemplateTestAllocator;

/**
 * A classic recommendations widget: a frame holding the web view its placement is rendered in.
 * The page sets its placement and properties, then fetches it through the page's fetch queue.
 */
public class TBLClassicUnit extends FrameLayout implements ClassicWidget {
    private static final String TAG = TBLClassicUnit.class.getSimpleName();
    /** Placement types, as the page passes them. */
    private static final int PLACEMENT_TYPE_FEED = 1;
    private static final int PLACEMENT_TYPE_STORIES = 3;
    /** Fetch results told to the fetch queue. */
    private static final int FETCH_SUCCESS = 0;
    private static final int FETCH_FAILED = 1;

    /** Told once how the unit's turn in a serial fetch queue ended: 0 loaded, 1 failed, 2 timed out. */
    public interface FetchListener {
        void notifyEvent(int status);
    }

    private ClassicFetchManager mTBLClassicFetchManager;
    TBLClassicListener mTBLClassicListener;
    private final TBLNetworkManager mTBLNetworkManager;
    private final ConfigManager mTBLConfigManager;
    private final AdvertisingIdInfo mTBLAdvertisingIdInfo;
    private final EventBridge mTBLMonitorHelper;
    private final ARAHandler mTBLARAHandler;
    private final TemplateTestAllocator mTBLABTestAllocator;
    private final boolean mPreload;
    private final ExternalPluginLoader mTBLExternalPluginLoader;
    private final String mCustomSegment;

    final Handler mUIHandler = new Handler(Looper.getMainLooper());
    TBLWebUnit mTBLWebUnit;
    ReaderWebView mTBLWebView;
    /** The third-party demand shown in place of the unit's content; none by default. */
    ITBLDemand mITBLDemand;
    String mNativeLayoutName;
    boolean mIsDarkModeEnabled;
    /** "won" once a demand ad replaced the content. */
    String mMetaDemandStatus;

    private String mPlacement;
    private String mMode;
    private int mPlacementType;
    private String mPageUrl;
    private String mPageType;
    private String mPageId;
    private String mTargetType;
    private String mUserId;
    private String mMediatedVia;
    private String mOptionalWidgetStyle;
    private String mPublisherName;
    private String mViewId;
    private final HashMap<String, String> mUnitExtraProperties = new HashMap<>();
    private Boolean mAutoResizeHeight;
    private boolean mShouldKeepViewId = true;
    private boolean mIsAddedToPage;
    private boolean mProgressBarEnabled = true;
    private Integer mProgressBarColor;
    private Float mProgressBarDuration;
    private boolean mAllowFileAccess;
    /** Border drawn around the rendered widget: stroke width, corner radius, stroke colour. */
    private Sample mWidgetBorderStyle;
    /** Whether item clicks go to the listener's classic click, and what such a click returns. */
    private boolean mUseClassicItemClick;
    private boolean mClassicItemClickResult = true;
    private final TBLClassicUnit mBannerUnit;
    private FetchListener mFetchListener;
    private int mResizeCount;

    public TBLClassicUnit(Context context, ClassicFetchManager fetchManager, TBLClassicListener classicListener,
                          TBLNetworkManager tblNetworkManager, ConfigManager configManager, TBLPublisherInfo tblPublisherInfo,
                          AdvertisingIdInfo advertisingIdInfo, EventBridge monitorHelper, SessionHolder sessionHolder,
                          DemandViewManager demandViewManager, ARAHandler araHandler, TemplateTestAllocator abTestAllocator,
                          TaboolaWebViewPreloader webViewPreloader, boolean preload, ExternalPluginLoader externalPluginLoader,
                          String customSegment) {
        super(context);
        mTBLClassicFetchManager = fetchManager;
        mTBLClassicListener = classicListener;
        mTBLNetworkManager = tblNetworkManager;
        mTBLConfigManager = configManager;
        mTBLAdvertisingIdInfo = advertisingIdInfo;
        mTBLMonitorHelper = monitorHelper;
        mTBLARAHandler = araHandler;
        mTBLABTestAllocator = abTestAllocator;
        mPreload = preload;
        mTBLExternalPluginLoader = externalPluginLoader;
        mCustomSegment = customSegment;
        mPublisherName = tblPublisherInfo != null ? tblPublisherInfo.getPublisherName() : null;
        mBannerUnit = this instanceof BannerUnit ? this : null;
        initTBLWebUnit();
    }

    /* Accessors the unit's helpers call. */

    public static boolean b(TBLClassicUnit unit) {
        return unit.mClassicItemClickResult;
    }

    public static boolean c(TBLClassicUnit unit) {
        return unit.mUseClassicItemClick;
    }

    public static int d(TBLClassicUnit unit) {
        return unit.mPlacementType;
    }

    public static int e(TBLClassicUnit unit) {
        return unit.mResizeCount;
    }

    public static boolean f(TBLClassicUnit unit) {
        return unit.mAllowFileAccess;
    }

    public static Sample g(TBLClassicUnit unit) {
        return unit.mWidgetBorderStyle;
    }

    public static TBLClassicListener h(TBLClassicUnit unit) {
        return unit.mTBLClassicListener;
    }

    public static FetchListener i(TBLClassicUnit unit) {
        return unit.mFetchListener;
    }

    public static TBLClassicUnit j(TBLClassicUnit unit) {
        return unit.mBannerUnit;
    }

    public static TBLWebUnit k(TBLClassicUnit unit) {
        return unit.mTBLWebUnit;
    }

    public static ReaderWebView l(TBLClassicUnit unit) {
        return unit.mTBLWebView;
    }

    public static void m(TBLClassicUnit unit, int resizeCount) {
        unit.mResizeCount = resizeCount;
    }

    public static void n(TBLClassicUnit unit) {
        unit.mFetchListener = null;
    }

    public static void o(TBLClassicUnit unit, int resizeCount, int contentHeight) {
        unit.onContentResized(resizeCount, contentHeight);
    }

    public static String p() {
        return TAG;
    }

    /* Setup. */

    /** Creates the unit's web view and the web unit driving it, and shows the web view. */
    public void initTBLWebUnit() {
        mTBLWebView = new ReaderWebView(getContext(), this, mTBLExternalPluginLoader);
        mTBLWebView.setTBLClassicListener(mTBLClassicListener);
        mTBLWebView.setProgressBarEnabled(mProgressBarEnabled);
        TBLWebViewManager webViewManager = new TBLWebViewManager(this, mTBLWebView, mTBLNetworkManager,
                new TaboolaWebListener(this), mTBLAdvertisingIdInfo, mTBLConfigManager, null, mTBLMonitorHelper,
                null, null, null, mTBLARAHandler, mTBLABTestAllocator, mPreload);
        webViewManager.registerWebView();
        mTBLWebUnit = new TBLWebUnit(mTBLWebView, webViewManager);
        removeAllViews();
        addView(mTBLWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public TBLWebUnit getTBLWebUnit() {
        return mTBLWebUnit;
    }

    public ClassicFetchManager getTBLClassicFetchManager() {
        return mTBLClassicFetchManager;
    }

    public void setClassicFetchManager(ClassicFetchManager fetchManager) {
        mTBLClassicFetchManager = fetchManager;
    }

    public void setTBLClassicListener(TBLClassicListener listener) {
        mTBLClassicListener = listener;
        if (mTBLWebView != null) {
            mTBLWebView.setTBLClassicListener(listener);
        }
    }

    public void setPlacement(String placement) {
        mPlacement = placement;
    }

    public String getPlacement() {
        return mPlacement;
    }

    public void setMode(String mode) {
        mMode = mode;
    }

    public void setPlacementType(int placementType) {
        mPlacementType = placementType;
    }

    public void setPageUrl(String pageUrl) {
        mPageUrl = pageUrl;
    }

    public void setPageType(String pageType) {
        mPageType = pageType;
    }

    public void setPageId(String pageId) {
        mPageId = pageId;
    }

    public void setTargetType(String targetType) {
        mTargetType = targetType;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public void setMediatedVia(String mediatedVia) {
        mMediatedVia = mediatedVia;
    }

    public void setOptionalWidgetStyle(String optionalWidgetStyle) {
        mOptionalWidgetStyle = optionalWidgetStyle;
    }

    public void setPublisherName(String publisherName) {
        mPublisherName = publisherName;
    }

    public void setViewId(String viewId) {
        mViewId = viewId;
    }

    /** Adds the properties to the unit's own; a repeated key takes the new value. */
    public void setUnitExtraProperties(Map<String, String> extraProperties) {
        if (extraProperties != null) {
            mUnitExtraProperties.putAll(extraProperties);
        }
    }

    /** Null leaves the choice to the placement type. */
    public void setAutoResizeHeight(Boolean autoResizeHeight) {
        mAutoResizeHeight = autoResizeHeight;
    }

    public void setShouldKeepViewId(boolean shouldKeepViewId) {
        mShouldKeepViewId = shouldKeepViewId;
    }

    public void setAddedToPage() {
        mIsAddedToPage = true;
    }

    public void setProgressBarEnabled(boolean progressBarEnabled) {
        mProgressBarEnabled = progressBarEnabled;
        if (mTBLWebView != null) {
            mTBLWebView.setProgressBarEnabled(progressBarEnabled);
        }
    }

    public void setProgressBarColor(int color) {
        mProgressBarColor = color;
    }

    public void setProgressBarDuration(float duration) {
        mProgressBarDuration = duration;
    }

    /**
     * Fits the unit to its placement type: a feed fills the screen's height and scrolls inside
     * itself; other types wrap their content. On an orientation change only the height is fitted.
     */
    public void adjustUnitToType(int placementType, boolean orientationChanged) {
        mPlacementType = placementType;
        boolean feed = placementType == PLACEMENT_TYPE_FEED;
        if (feed) {
            setUnitLayoutParams(getResources().getDisplayMetrics().heightPixels);
        } else if (!orientationChanged) {
            setUnitLayoutParams(null);
        }
        if (mTBLWebView != null && !orientationChanged) {
            mTBLWebView.setShouldInterceptScroll(feed);
            mTBLWebView.setEnableHorizontalScroll(feed);
        }
    }

    /** Gives the unit the height in pixels, or lets it wrap its content when null. */
    void setUnitLayoutParams(Integer height) {
        int value = height != null ? height : ViewGroup.LayoutParams.WRAP_CONTENT;
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, value);
        } else {
            params.height = value;
        }
        setLayoutParams(params);
    }

    /* Fetching. */

    /**
     * Fetches the unit's content: at once in a parallel queue or without one, else when its turn in
     * the page's serial queue comes.
     */
    public void fetchContent() {
        if (mTBLWebUnit == null) {
            initTBLWebUnit();
        }
        ClassicFetchManager fetchManager = mTBLClassicFetchManager;
        if (fetchManager == null || "parallel".equals(fetchManager.fetchMode)) {
            loadContent();
            return;
        }
        synchronized (fetchManager) {
            fetchManager.queue.add(new WeakReference<>(this));
            if (fetchManager.isFetching) {
                return;
            }
            fetchManager.isFetching = true;
        }
        fetchNext(fetchManager);
    }

    /** Starts the next unit still alive in the queue, with the queue's time limit. */
    @SuppressWarnings("unchecked")
    private static void fetchNext(final ClassicFetchManager fetchManager) {
        TBLClassicUnit next = null;
        synchronized (fetchManager) {
            while (next == null && !fetchManager.queue.isEmpty()) {
                next = ((WeakReference<TBLClassicUnit>) fetchManager.queue.pop()).get();
            }
            if (next == null) {
                fetchManager.isFetching = false;
                return;
            }
        }
        final TBLClassicUnitTask timeout = new TBLClassicUnitTask(next, 0);
        next.mFetchListener = status -> {
            fetchManager.handler.removeCallbacks(timeout);
            fetchNext(fetchManager);
        };
        fetchManager.handler.postDelayed(timeout, fetchManager.timeout);
        next.loadContent();
    }

    /** Loads the rendering template with the unit's placement and tells it what to render. */
    private void loadContent() {
        if (mTBLWebUnit == null) {
            initTBLWebUnit();
        }
        mResizeCount = 0;
        mMetaDemandStatus = null;
        Uri.Builder url = Uri.parse(System.getProperty("cyratra.cdn.server", "https://cdn.cyratra.com")
                + "/shared/preload_template.html").buildUpon();
        appendParameter(url, "publisher", mPublisherName);
        appendParameter(url, "viewId", mViewId);
        appendParameter(url, "userId", mUserId);
        appendParameter(url, "mediatedVia", mMediatedVia);
        appendParameter(url, "optionalWidgetStyle", mOptionalWidgetStyle);
        for (Map.Entry<String, String> property : mUnitExtraProperties.entrySet()) {
            appendParameter(url, property.getKey(), property.getValue());
        }
        mTBLWebView.loadUrl(url.build().toString());
        TaboolaWebViewPreloader.emitPreloadFlowEvent(mTBLWebUnit.getWebViewManager(), mPageType, mPageId, mPageUrl,
                mMode, mPlacement, mTargetType, mCustomSegment);
    }

    private static void appendParameter(Uri.Builder url, String name, String value) {
        if (value != null) {
            url.appendQueryParameter(name, value);
        }
    }

    /** Ends the unit's turn in the fetch queue, if it has one. */
    private void endFetch(int status) {
        FetchListener listener = mFetchListener;
        mFetchListener = null;
        if (listener != null) {
            listener.notifyEvent(status);
        }
    }

    /**
     * Fetches again. Without a view id from the page, a unit that does not keep its view id takes
     * a new one.
     */
    public void refresh(boolean viewIdSetByPage) {
        if (!viewIdSetByPage && !mShouldKeepViewId) {
            mViewId = String.valueOf(System.currentTimeMillis());
        }
        fetchContent();
    }

    /** Empties the widget and forgets its size; it can be fetched again. */
    public void reset() {
        endFetch(FETCH_FAILED);
        mResizeCount = 0;
        if (mTBLWebView != null) {
            mTBLWebView.loadUrl("about:blank");
            mTBLWebView.setVisibility(View.VISIBLE);
        }
        adjustUnitToType(mPlacementType, false);
    }

    /** Releases the web view; the unit is rebuilt by the next fetch. */
    @Override
    public void clear() {
        endFetch(FETCH_FAILED);
        mUIHandler.removeCallbacksAndMessages(null);
        if (mTBLWebView != null) {
            removeView(mTBLWebView);
            mTBLWebView.destroy();
        }
        mTBLWebView = null;
        mTBLWebUnit = null;
    }

    /* Events of the rendered widget. */

    public void dispatchLoadSuccessful() {
        endFetch(FETCH_SUCCESS);
        if (mTBLClassicListener != null) {
            mTBLClassicListener.onAdReceiveSuccess();
        }
    }

    public void dispatchLoadFailed(String error) {
        endFetch(FETCH_FAILED);
        if (mTBLClassicListener != null) {
            sendLoadAdFailEventToKusto(error);
            mTBLClassicListener.onAdReceiveFail(error);
        }
    }

    /** Reports a unit whose ad did not load, with the reason, to the SDK's remote log. */
    void sendLoadAdFailEventToKusto(final String reason) {
        if (mTBLNetworkManager == null) {
            return;
        }
        KustoReportBase report = new KustoReportBase() {
            @Override
            public String getEventName() {
                return "LoadAdFail";
            }

            @Override
            public org.json.JSONObject getJsonBody() throws org.json.JSONException {
                org.json.JSONObject body = super.getJsonBody();
                body.put("placement", mPlacement);
                body.put("reason", reason);
                return body;
            }
        };
        mTBLNetworkManager.getKustoHandler().sendEventToKusto(report, null);
    }

    /**
     * Gives the widget the height its content asked for, in pixels, unless auto resize is off or
     * the unit is a feed or stories (those keep their own height).
     */
    public void resizeWidget(int resizeCount, int height) {
        boolean autoResize = mAutoResizeHeight == null || mAutoResizeHeight;
        if (!autoResize || mPlacementType == PLACEMENT_TYPE_FEED || mPlacementType == PLACEMENT_TYPE_STORIES
                || "won".equals(mMetaDemandStatus)) {
            return;
        }
        setUnitLayoutParams(height);
        if (mTBLWebView != null) {
            final ReaderWebView webView = mTBLWebView;
            mUIHandler.post(() -> invalidateWebView(webView));
        }
    }

    private void onContentResized(int resizeCount, int contentHeight) {
        AppLog.debug(TAG, "Resize " + resizeCount + " of " + mPlacement + ": " + contentHeight);
    }

    /** Redraws the web view after the widget's size changed. */
    public void invalidateWebView(ReaderWebView webView) {
        if (webView != null && webView == mTBLWebView) {
            webView.requestLayout();
            webView.invalidate();
        }
    }

    /** Refits the height to the new orientation and tells the listener. */
    public void onOrientationChange(int orientation) {
        adjustUnitToType(mPlacementType, true);
        if (mTBLClassicListener != null) {
            mTBLClassicListener.onOrientationChange(orientation);
        }
    }

    /** The web view was attached below the given scrolling parent, or none. */
    public void webViewAttachedToWindow(View scrollParent) {
        if (mTBLWebView != null && mPlacementType == PLACEMENT_TYPE_FEED) {
            mTBLWebView.setShouldInterceptScroll(scrollParent != null);
        }
    }
}
