/*
 * Reports whether a widget is on screen, both to a registered listener and as a system broadcast.
 * A visibility check is a runnable posted on a handler by startVisibilityCheck, which
 * subscribeForScrollEvents also calls on every scroll of the widget's view tree. When run, the
 * check measures the widget's shown area. It then passes the listener either a JSON description of
 * the widget and screen bounds in 160-dpi units or an invisible signal, and broadcasts the result
 * with the widget id. release cancels pending checks and detaches the scroll listener, after which
 * new checks and subscriptions return without effect.
 */
package com.cyratra.android.utils;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

import com.cyratra.android.TBLClassicUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Notify the given listener about visibility changes of the TaboolaWidget.
 *
 */
public class TaboolaVisibilityManager {

    private static final String TAG = "TaboolaSDK :: " + TaboolaVisibilityManager.class.getSimpleName();

    /**
     * Broadcast action and extra keys used by sendVisibilityBroadcast; receivers find a boolean
     * under ARG_VISIBILITY_EVENT and the widget's view id under ARG_TABOOLA_ID.
     */
    public static final String ACTION_TABOOLA_VISIBILITY_EVENT = "action_taboola_visibility_event";
    public static final String ARG_TABOOLA_ID = "ARG_taboola_id";
    public static final String ARG_VISIBILITY_EVENT = "arg_taboola_visibility_event_val";

    private TBLClassicUnit mTaboolaWidget = null;
    private OnTaboolaVisibilityListener mVisibilityListener = null;
    private boolean isSubscribed = false;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * this manager; release sets it to null, after which nothing is posted.
     */
    private Handler mLayoutFinishedHandler = new Handler();
    /**
     * Reused for every visible result: createVisibleBoundsJsonObject overwrites the same keys and
     * returns this same instance each time.
     */
    private JSONObject mJsonBase;
    private JSONObject mJsonRects;
    private ViewTreeObserver.OnScrollChangedListener mScrollChangedListener = null;
    /**
     * Does nothing unless the widget has a non-zero size and a listener is set; in that case the
     * listener and the broadcast get the same result.
     */
    private Runnable mLayoutFinishedRunnable = new Runnable() {
        @Override
        public void run() {
            if (isViewDrawn(mTaboolaWidget) && mVisibilityListener != null) {
                boolean isViewVisible = isVisible();
                if (isViewVisible) {
                    mVisibilityListener.onVisible(createVisibleBoundsJsonObject().toString());
                } else {
                    mVisibilityListener.onInvisible();
                }
                TBLLogger.d(TAG, "mLayoutFinishedRunnable :: isVisible "+ isViewVisible);
                sendVisibilityBroadcast(isViewVisible);
            }

        }
    };

    public TaboolaVisibilityManager(TBLClassicUnit taboolaWidget) {
        if (taboolaWidget == null) throw new IllegalArgumentException("TaboolaWidget must not be null");

        this.mTaboolaWidget = taboolaWidget;
        mJsonBase = new JSONObject();
        mJsonRects = new JSONObject();
    }

    private void cancelVisibilityCheck() {
        // Removes every queued post of the runnable, not just the latest one.
        if (mLayoutFinishedHandler != null) mLayoutFinishedHandler.removeCallbacks(mLayoutFinishedRunnable);
    }

    /**
     * Convert android pixel to css pixel by calculating the DPI of the screen
     *
     * @param pixel to convert to csspixel
     * @return and int that represents the number of csspixel
     */
    private static int convertToCssPixel(int pixel) {
        // Example: at densityDpi 480, 1080 pixels give 1080 * 160 / 480 = 360; integer division
        // drops any remainder.
        int DPI = Resources.getSystem().getDisplayMetrics().densityDpi;
        int CSS_DPI = 160;
        return pixel * CSS_DPI / DPI;
    }

    private static JSONObject createRectJSON(Rect bounds) {

        JSONObject rectJsonObject;
        try {
            rectJsonObject = new JSONObject();
            rectJsonObject.put("bottom", bounds.bottom);
            rectJsonObject.put("height", bounds.height());
            rectJsonObject.put("left", bounds.left);
            rectJsonObject.put("right", bounds.right);
            rectJsonObject.put("top", bounds.top);
            rectJsonObject.put("width", bounds.width());
            // x and y repeat left and top, matching the field set of a browser DOMRect.
            rectJsonObject.put("x", bounds.left);
            rectJsonObject.put("y", bounds.top);

        } catch (JSONException e) {
            rectJsonObject = new JSONObject();
            TBLLogger.e(TAG, "createRectJSON :: " + e.toString());
        }

        return rectJsonObject;
    }

    private JSONObject createVisibleBoundsJsonObject() {

        try {
            // Both rects are in 160-dpi units; the widget rect uses screen coordinates, while the
            // root bounds span the whole display from the origin.
            mJsonRects.put("boundingClientRect", getViewJsonRect(mTaboolaWidget));
            mJsonRects.put("rootBounds", getScreenJsonRect(mTaboolaWidget));
            mJsonBase.put("rects", mJsonRects);
            mJsonBase.put("intersection", true);
            mJsonBase.put("placement", mTaboolaWidget.getPlacement());
        } catch (JSONException e) {
            TBLLogger.e(TAG, "createVisibleBoundsJsonObject :: " + e.toString());
        }

        TBLLogger.d(TAG, "createVisibleBoundsJsonObject :: " + mJsonBase.toString());

        return mJsonBase;
    }

    public static JSONObject getScreenJsonRect(View view) {

        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        int height = convertToCssPixel(displayMetrics.heightPixels);
        int width = convertToCssPixel(displayMetrics.widthPixels);
        // Top and left stay zero, so the rect runs from the screen origin to the full display
        // size.
        Rect rect = new Rect();
        rect.bottom = height;
        rect.right = width;

        return createRectJSON(rect);
    }


    public static JSONObject getViewJsonRect(View view) {
        Rect rect = new Rect();
        int[] pos = new int[2];
        view.getLocationOnScreen(pos);
        // Right and bottom convert the pixel sum, so after truncation right minus left can differ
        // by one from the converted width.
        rect.right = convertToCssPixel(view.getWidth() + pos[0]);
        rect.left = convertToCssPixel(pos[0]);
        rect.top = convertToCssPixel(pos[1]);
        rect.bottom = convertToCssPixel(pos[1] + view.getHeight());

        return createRectJSON(rect);
    }

    public static int getVisiblePercent(View v) {

        if (v.isShown()) {
            Rect r = new Rect();
            boolean visible = v.getGlobalVisibleRect(r);
            if (visible) {
                // Example: a 200 by 100 view with a 200 by 50 visible rect gives 10000 / 20000, so
                // 50.
                double viewArea = v.getWidth() * v.getHeight();
                double visibleArea = (r.width() * r.height());
                int visiblePercent = (int) (100 * visibleArea / viewArea);
                TBLLogger.d(TAG, "getVisiblePercent :: " + visiblePercent);
                return visiblePercent;
            } else {
                // -1 marks a view that is hidden or has no part on screen, as distinct from a
                // truncated 0.
                return -1;
            }
        } else {
            return -1;
        }
    }

    /**
     * Check if the given view exists and has a non-zero size
     *
     * @return true if the view has been laid out with a size. returns false if not
     */
    private boolean isViewDrawn(View v) {
        if (v == null) return false;
        return (!(v.getWidth() == 0 || v.getHeight() == 0));
    }

    /**
     * Check if the widget is visible on the screen
     *
     * @return true if some part of the widget is shown and both the widget and the root view are drawn. returns false if not.
     */
    private boolean isVisible() {

        final View rootView = mTaboolaWidget.getRootView();
        // Both -1 and 0 fail here, so a sliver under one percent counts as invisible.
        if ( getVisiblePercent(mTaboolaWidget) <= 0) {

            return false;

        } else {
            if (!mTaboolaWidget.isShown()) return false;
        }

        // The root view must also have a size for the widget to count as visible.
        boolean isViewsAreDrawn =  isViewDrawn(rootView) && isViewDrawn(mTaboolaWidget);

        return isViewsAreDrawn;

    }

    public void release() {
        // Cancelling before the handler is cleared stops an already queued check from running on a
        // released manager.
        cancelVisibilityCheck();
        if (mTaboolaWidget != null && mScrollChangedListener != null) {
            ViewTreeObserver observer = mTaboolaWidget.getViewTreeObserver();
            // A dead observer cannot be modified, so removal is skipped once it is no longer
            // alive.
            if (observer.isAlive()) observer.removeOnScrollChangedListener(mScrollChangedListener);
            mScrollChangedListener = null;
        }
        isSubscribed = false;
        // With handler and widget null, startVisibilityCheck returns at its size test and
        // subscribeForScrollEvents at its null test.
        mLayoutFinishedHandler = null;
        mLayoutFinishedRunnable = null;
        mTaboolaWidget = null;
        TBLLogger.d(TAG, "startVisibilityCheck ::");
    }

    /**
     * this listener will get the result of the visibility check
     *
     * @param taboolaVisibilityListener listener to get the result of visibility check
     */
    public void setVisibilityListener(OnTaboolaVisibilityListener taboolaVisibilityListener) {
        mVisibilityListener = taboolaVisibilityListener;
    }

    /**
     * Check if the TaboolaWidget is visible on screen.
     */
    public void startVisibilityCheck() {
        // Posting rather than running lets the check happen after the current layout or scroll
        // pass; each call queues its own run, so rapid scrolls can queue several.
        if (!isViewDrawn(mTaboolaWidget)) return;
        if (mLayoutFinishedHandler != null) mLayoutFinishedHandler.post(mLayoutFinishedRunnable);

    }
    private void sendVisibilityBroadcast(boolean isViewVisible) {
        Intent intent = new Intent(ACTION_TABOOLA_VISIBILITY_EVENT);
        intent.putExtra(ARG_VISIBILITY_EVENT, isViewVisible);
        intent.putExtra(ARG_TABOOLA_ID, mTaboolaWidget.getId());
        mTaboolaWidget.getContext().sendBroadcast(intent);
    }

    /**
     * subscribe to the scroll changed listener of the widget's view tree.
     */
    public void subscribeForScrollEvents() {

        // The flag keeps repeated calls from adding a second scroll listener.
        if (isSubscribed || mTaboolaWidget == null) return;
        mScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                startVisibilityCheck();
            }
        };
        mTaboolaWidget.getViewTreeObserver().addOnScrollChangedListener(mScrollChangedListener);
        isSubscribed = true;
        TBLLogger.d(TAG, "subscribeForScrollEvents ::");
    }

    /**
     * inner callback for the visibility result
     */
    public interface OnTaboolaVisibilityListener {
        void onVisible(String taboolaWidgetBoundsJsonString);
        void onInvisible();
    }
}
