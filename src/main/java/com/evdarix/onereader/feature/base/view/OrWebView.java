/*
 * Web view for article HTML that enables JavaScript and file and content access, routes page
 * handling through a custom client and feeds touches to a gesture detector. Reading preferences
 * are applied in two ways: theme and line height by appending a style element through JavaScript,
 * and text size by changing the settings' text zoom against the zoom read at construction. The
 * constructor ends by applying AUTO mode, so a theme style is injected at once, and the scroll
 * direction is reported to scrollListener on each scroll change.
 */
package com.evdarix.onereader.feature.base.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.onereader.data.DisplayMode;

import evdarix.milibrisreader.BooleanCallback;
import evdarix.milibrisreader.ClearRunnable;
import evdarix.milibrisreader.ExhaustiveGuard;
import evdarix.milibrisreader.IndexedGestureListener;
import evdarix.milibrisreader.RoutingWebViewClient;
import evdarix.milibrisreader.TouchHandler;

public final class OrWebView extends WebView {

    public static final int NO_FLAGS = 0;
    @Nullable
    public BooleanCallback scrollListener;
    public boolean darkMode;
    /**
     * Zoom read from the settings before any change and used as the fixed base, so multipliers
     * never compound.
     */
    public final int defaultTextZoom;

    @Nullable
    public Double lineHeightMultiplier;
    public float lastX;
    public float lastY;

    public OrWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        this.defaultTextZoom = this.getSettings().getTextZoom();
        this.getSettings().setJavaScriptEnabled(true);
        this.getSettings().setAllowContentAccess(true);
        this.getSettings().setAllowFileAccess(true);
        this.setWebViewClient(new RoutingWebViewClient(this, 3));

        GestureDetector detector = new GestureDetector(this.getContext(), new IndexedGestureListener(this, 1));
        this.setOnTouchListener(new TouchHandler(detector, 3));

        this.setDisplayMode(DisplayMode.AUTO);
    }

    public OrWebView(@NonNull Context context) {
        this(context, null);
    }

    public static final void requestInnerWidthAndHeight(OrWebView view) {
        view.getInnerWidthAndHeight();
    }

    private final void getInnerWidthAndHeight() {
        // Posted to the view's queue, so the work runs on the UI thread after the current pass
        // rather than inside this call.
        this.post(new ClearRunnable(this, 7));
    }

    public final void injectThemeCss() {
        String themeCss;
        if (this.darkMode) {
            themeCss = "body { color:#FFF !important; background:#1F1F1F !important }  " + " html { background:#1F1F1F !important } " + " aside { background:#222 !important }";
        } else {
            themeCss = "body { color:#1F1F1F !important; background:#F9F9F9 !important }" + "html { background:#F9F9F9 !important }" + " aside { background:#F7F7F7 !important }";
        }

        // Each call appends a new style element instead of replacing the earlier one; for rules
        // with the same selector and !important, the later one wins, so the most recent mode takes
        // effect.
        this.evaluateJavascript("var style = document.createElement('style'); style.innerHTML = '" + themeCss + "'; document.head.appendChild(style);", null);
    }

    public final void injectLineHeightCss() {
        if (this.lineHeightMultiplier != null) {
            // For example, 1.5 gives '* {line-height: 1.5em ;}' for every element; while the field
            // is null, nothing is injected.
            String css = "* {line-height: " + this.lineHeightMultiplier + "em ;}";
            this.evaluateJavascript("var style = document.createElement('style'); style.innerHTML = '" + css + "'; document.head.appendChild(style);", null);
        }
    }

    @Override
    public final boolean canScrollVertically(int direction) {
        // Reports scrollable in both directions whatever the content, so parents treat this view
        // as always able to scroll.
        return true;
    }

    @Override
    public final boolean isScrollContainer() {
        return true;
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        BooleanCallback scrollListener = this.scrollListener;
        if (scrollListener != null) {
            // A larger new top offset means the content moved further down the page; an unchanged
            // offset reports false.
            boolean isScrollingDown = oldt < t;
            scrollListener.invoke(isScrollingDown);
        }
    }

    public final void setDisplayMode(@NonNull DisplayMode displayMode) {
        switch (displayMode) {
            case LIGHT:
                this.darkMode = false;
                break;
            case DARK:
                this.darkMode = true;
                break;
            case AUTO:
                Configuration config = this.getResources().getConfiguration();
                int flags = config.uiMode & Configuration.UI_MODE_NIGHT_MASK;
                // Any other night value leaves darkMode as it was before this call.
                if (flags == Configuration.UI_MODE_NIGHT_UNDEFINED || flags == Configuration.UI_MODE_NIGHT_NO) {
                    this.darkMode = false;
                } else if (flags == Configuration.UI_MODE_NIGHT_YES) {
                    this.darkMode = true;
                }
                break;
            default:
                ExhaustiveGuard.noBranchMatched();
                return;
        }
        this.injectThemeCss();
    }

    public final void setLineSpacingMuliplier(double multiplier) {
        this.lineHeightMultiplier = multiplier;
        this.injectLineHeightCss();
    }

    public final void setTextSizeMultiplier(double multiplier) {
        // Truncates toward zero: with a base of 100, 1.25 gives 125 and 1.333 gives 133.
        this.getSettings().setTextZoom((int) ((double) this.defaultTextZoom * multiplier));
    }
}
