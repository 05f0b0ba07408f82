/*
 * WebView for a TBLClassicUnit or a preloaded page that coordinates touch and scroll handling with
 * an enclosing scroll view. The two constructors store different collaborators and differ in setup
 * only by file access. On attach it finds the scroll parent, records its top screen y in parentTop
 * and, when the flags allow, registers a ScrollCallback with a ScrollObserver; detach removes the
 * callback and forgets the parent. onTouchEvent uses parentTop, the recorded down position and the
 * swipe test to decide whether the parent may intercept, and onScrollChanged tells the listener
 * when the content reaches its top.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.view.GestureDetector;
import android.view.InputEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.cyratra.android.TBLClassicUnit;
import com.cyratra.android.Taboola;
import com.cyratra.android.listeners.TBLClassicListener;
import com.cyratra.android.utils.TBLSdkDetailsHelper;

public final class ReaderWebView extends WebView {
    /**
     * View-relative coordinates of the last ACTION_DOWN, the origin for measuring later movement.
     */
    public float downX = 0.0f;
    public float downY = 0.0f;
    /**
     * Reused buffer for getLocationOnScreen, so touch handling doesn't allocate per event.
     */
    public final int[] screenLocation = new int[2];
    /**
     * Screen y of the scroll parent's top; -1 until onAttachedToWindow finds a parent, and
     * onTouchEvent skips interception handling while it is -1.
     */
    public int parentTop = -1;
    public boolean shouldInterceptScroll = false;
    public boolean enableHorizontalScroll = false;
    public View scrollviewParent;
    public ScrollObserver scrollObserver;
    public boolean disallowIntercept;
    public Boolean progressBarEnabled;
    public ScrollCallback scrollCallback;
    public boolean preloadEnabled = true;
    public boolean online = true;
    public TBLClassicUnit tblClassicUnit = null;
    public ExternalPluginLoader unitCallbacks;
    public TaboolaWebViewPreloader preloadConfig;
    public PreloadResetCallbacks preloadResetCallbacks;
    public SwipeGestureListener gestureListener = new SwipeGestureListener();
    public GestureDetector gestureDetector = new GestureDetector(getContext(), gestureListener);
    public MotionEvent lastClickEvent;
    /**
     * downY minus the current y at the last ACTION_MOVE: positive when the finger moved up,
     * negative when it moved down.
     */
    public float deltaY;
    public boolean atTop;
    public TBLClassicListener tblClassicListener;
    public static final int ZERO = 0;
    public final TouchLock touchLock = new TouchLock();

    /**
     * Constructor for a classic unit; setupWebView(false) leaves file access off.
     */
    public ReaderWebView(Context context, TBLClassicUnit tblClassicUnit, ExternalPluginLoader unitCallbacks) {
        super(context);
        this.tblClassicUnit = tblClassicUnit;
        this.unitCallbacks = unitCallbacks;
        setupWebView(false);
    }


    /**
     * Constructor for a preloaded view; setupWebView(true) turns file access on.
     */
    public ReaderWebView(Context context, TaboolaWebViewPreloader taboolaWebViewPreloader) {
        super(context);
        this.preloadConfig = taboolaWebViewPreloader;
        setupWebView(true);
    }

    /**
     * Applies the shared configuration: transparent background (color 0), JavaScript and DOM
     * storage on, wide viewport with overview mode, the routing and chrome clients, default cache
     * mode and no extra layer. isPreload affects only setAllowFileAccess.
     */
    public final void setupWebView(boolean isPreload) {
        setSaveEnabled(true);
        setWillNotDraw(false);
        setBackgroundColor(ZERO);
        WebSettings settings = getSettings();
        settings.setLoadsImagesAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        RoutingWebViewClient webViewClient = new RoutingWebViewClient(this, 6);
        AppLog.debug("mk7", "getWebViewClient :: initialized");
        setWebViewClient(webViewClient);
        setWebChromeClient(new ReaderWebChromeClient());
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        setLayerType(View.LAYER_TYPE_NONE, null);
        settings.setAllowFileAccess(isPreload);

        // Remote debugging of page contents is switched on only while AppLog.logLevel is 3 or
        // lower.
        if (AppLog.logLevel <= 3) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    /**
     * A horizontal swipe needs the listener's horizontalScroll flag, more than 10 px of sideways
     * travel from downX, and sideways travel at least 1.4 times |deltaY|. Example: 30 px across
     * with deltaY 20 qualifies (30 ≥ 28); with deltaY 25 it doesn't (30 < 35).
     */
    public final boolean isHorizontalSwipe(MotionEvent event) {
        float xDiff = Math.abs(downX - event.getX());
        return gestureListener.horizontalScroll && xDiff > 10f && xDiff >= 1.4f * Math.abs(deltaY);
    }

    public InputEvent getLastClickEvent() {
        return lastClickEvent;
    }

    public Boolean getProgressBarEnabled() {
        return progressBarEnabled;
    }

    public View getScrollviewParent() {
        return scrollviewParent;
    }

    public TBLClassicListener getTBLClassicListener() {
        return tblClassicListener;
    }

    public TBLClassicUnit getTBLClassicUnit() {
        return tblClassicUnit;
    }


    /**
     * Rebuilds the gesture objects if cleared, looks up the scroll parent unless one is already
     * set, and records its top in parentTop. In this class the ScrollCallback is registered only
     * here, so later changes to shouldInterceptScroll, progressBarEnabled or online take effect at
     * the next attach.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (gestureListener == null) {
            gestureListener = new SwipeGestureListener();
        }
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(getContext(), gestureListener);
        }

        if (scrollviewParent == null) {
            scrollviewParent = TBLSdkDetailsHelper.getParentScrollView(tblClassicUnit);
        }

        if (scrollviewParent != null) {
            final int[] viewArr = new int[2];
            scrollviewParent.getLocationOnScreen(viewArr);
            int screenY = viewArr[1];
            parentTop = screenY;

            // progressBarEnabled is a Boolean: a null value counts as false here.
            if (shouldInterceptScroll && Boolean.TRUE.equals(progressBarEnabled) && online) {
                if (scrollObserver == null) {
                    scrollObserver = new ScrollObserver(scrollviewParent);
                }

                if (scrollCallback == null) {
                    scrollCallback = new ScrollCallback(this, 1);
                }

                // The contains check keeps a re-attach from registering the same callback twice.
                if (!scrollObserver.listeners.contains(scrollCallback)) {
                    scrollObserver.listeners.add(scrollCallback);
                }

            }
        }

        if (TBLSdkDetailsHelper.shouldRemoveFocus(this)) {
            setFocusable(false);
        }

        // The unit is told about the attach with the parent found above, which may be null.
        if (tblClassicUnit != null) {
            tblClassicUnit.webViewAttachedToWindow(scrollviewParent);
        }
    }

    /**
     * Removes and drops the callback so the next attach builds a new one, and clears
     * scrollviewParent so the next attach looks it up again; parentTop keeps its last value.
     */
    @Override
    public final void onDetachedFromWindow() {
        if (scrollObserver != null) {
            if (scrollCallback != null) {
                scrollObserver.listeners.remove(scrollCallback);
            }
            scrollCallback = null;
        }
        scrollviewParent = null;
        super.onDetachedFromWindow();
    }

    /**
     * atTop holds when the content is scrolled to y 0; the listener is notified when that holds
     * and this change did not move downward (t ≤ oldt).
     */
    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        atTop = getScrollY() == 0;
        if (atTop && ((t - oldt) <= 0) && tblClassicListener != null) {
            AppLog.debug("TaboolaSDK", "CALLBACK:" + ReaderWebView.class.getSimpleName() + "onTaboolaWidgetOnTop()");
            tblClassicListener.onTaboolaWidgetOnTop();
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * With the scroll switch enabled, handling applies once parentTop is known and this view's top
     * is at or above the parent's top on screen; otherwise parentTop alone is required and only
     * horizontal swipes matter. ACTION_UP and unlisted actions return straight from the switch;
     * DOWN, MOVE and CANCEL fall through to the decision below it.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Keeps a copy of the ACTION_UP event, since the framework recycles the original.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            lastClickEvent = MotionEvent.obtain(event);
        }

        if (Taboola.getTBLImpl().getIsScrollSwitchEnabled()) {
            if (shouldInterceptScroll && (parentTop > -1)) {
                getLocationOnScreen(screenLocation);
                // A smaller screen y is higher on screen, so this holds once the view has reached
                // the parent's top.
                if (screenLocation[1] <= parentTop) {
                    if (enableHorizontalScroll) {
                        if (gestureDetector != null) {
                            // The detector sees the event before the swipe test reads
                            // gestureListener.horizontalScroll.
                            gestureDetector.onTouchEvent(event);
                        }
                    }
                    boolean horizontalSwipe = false;
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            downY = event.getY();
                            downX = event.getX();
                            break;

                        case MotionEvent.ACTION_MOVE:
                            deltaY = downY - event.getY();
                            if (enableHorizontalScroll) {
                                horizontalSwipe = isHorizontalSwipe(event);
                            }
                            break;

                        case MotionEvent.ACTION_CANCEL:
                            if (enableHorizontalScroll) {
                                disallowIntercept = false;
                            }
                            break;
                        case MotionEvent.ACTION_UP: {
                            if (enableHorizontalScroll) {
                                // On release the parent is kept from intercepting and
                                // disallowIntercept resets for the next gesture.
                                requestDisallowInterceptTouchEvent(true);
                                disallowIntercept = false;
                            }
                            return super.onTouchEvent(event);
                        }
                        default:
                            return super.onTouchEvent(event);
                    }
                    // A horizontal swipe lets the parent intercept unless disallowIntercept is
                    // set.
                    if (horizontalSwipe) {
                        if (disallowIntercept) {
                            requestDisallowInterceptTouchEvent(true);
                        } else {
                            requestDisallowInterceptTouchEvent(false);
                        }
                    } else {
                        // Let the parent take over when pulling down at the top of the content
                        if (!canScrollVertically(-1) && deltaY < 0) {
                            requestDisallowInterceptTouchEvent(false);
                        } else {
                            // Otherwise the parent is kept from intercepting so the page scrolls;
                            // on DOWN and CANCEL this test sees deltaY from the last MOVE.
                            requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
            }
        } else {
            // Without the scroll switch there is no screen-position check and no vertical
            // hand-off; only horizontal swipes change interception.
            if (shouldInterceptScroll && (parentTop > -1)) {

                if (enableHorizontalScroll) {
                    if (gestureDetector != null) {
                        gestureDetector.onTouchEvent(event);
                    }
                }
                boolean horizontalSwipe = false;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downY = event.getY();
                        downX = event.getX();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        deltaY = downY - event.getY();
                        if (enableHorizontalScroll) {
                            horizontalSwipe = isHorizontalSwipe(event);
                        }
                        break;

                    case MotionEvent.ACTION_CANCEL:
                        if (enableHorizontalScroll) {
                            disallowIntercept = false;
                        }
                        break;
                    case MotionEvent.ACTION_UP: {
                        if (enableHorizontalScroll) {
                            requestDisallowInterceptTouchEvent(true);
                            disallowIntercept = false;
                        }
                        return super.onTouchEvent(event);
                    }
                    default:
                        return super.onTouchEvent(event);
                }
                if (horizontalSwipe) {
                    if (disallowIntercept) {
                        requestDisallowInterceptTouchEvent(true);
                    } else {
                        requestDisallowInterceptTouchEvent(false);
                    }
                }
            }
        }
        // Reached when interception handling doesn't apply, or after DOWN, MOVE and CANCEL have
        // been handled.
        return super.onTouchEvent(event);
    }

    public void setEnableHorizontalScroll(boolean enableHorizontalScroll) {
        this.enableHorizontalScroll = enableHorizontalScroll;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    /**
     * Read only in onAttachedToWindow, where a null value counts as false.
     */
    public void setProgressBarEnabled(Boolean progressBarEnabled) {
        this.progressBarEnabled = progressBarEnabled;
    }

    /**
     * A parent set before attach skips the lookup there; detach clears it.
     */
    public void setScrollviewParent(View scrollviewParent) {
        this.scrollviewParent = scrollviewParent;
    }

    public void setShouldInterceptScroll(boolean shouldInterceptScroll) {
        this.shouldInterceptScroll = shouldInterceptScroll;
    }

    public void setTBLClassicListener(TBLClassicListener tblClassicListener) {
        this.tblClassicListener = tblClassicListener;
    }

    public void setTBLClassicUnit(TBLClassicUnit tblClassicUnit) {
        this.tblClassicUnit = tblClassicUnit;
    }

    public void setTBLPreloadedWebViewResetCallbacks(PreloadResetCallbacks preloadResetCallbacks) {
        this.preloadResetCallbacks = preloadResetCallbacks;
    }
}
