package com.callara.displaysdk.adadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import evdarix.milibrisreader.MediaOptions;
import evdarix.milibrisreader.MuteController;
import evdarix.milibrisreader.ParallaxAd;

import kotlin.jvm.functions.Function1;

/**
 * Banner adapter for parallax ads: the rendered creative sits in a parallax container inside the
 * banner, with optional corner and mute controls, and is shifted before each draw so that it stays fixed in the window.
 */
public class SASParallaxBannerAdapter {
    public final ParallaxAd parallaxAd;
    /** Whether the corner controls are shown. */
    public final boolean b;
    /** Builds the mute controller for a context. */
    public final Function1<Context, MuteController> c;
    public MuteController L;
    public MediaOptions M;
    public View rendererView;
    public FrameLayout renderedViewParallaxContainer;
    public View parallaxBannerView;
    private final ViewTreeObserver.OnPreDrawListener onPreDrawListener = () -> {
        // The creative keeps its place in the window while the banner scrolls over it.
        if (parallaxBannerView != null && rendererView != null) {
            int[] location = new int[2];
            parallaxBannerView.getLocationInWindow(location);
            rendererView.setTranslationY(-location[1]);
        }
        return true;
    };

    public SASParallaxBannerAdapter(ParallaxAd parallaxAd, boolean showControls, Function1<Context, MuteController> muteControllerFactory) {
        this.parallaxAd = parallaxAd;
        this.b = showControls;
        this.c = muteControllerFactory;
    }

    public static ViewTreeObserver.OnPreDrawListener _access$getOnPreDrawListener(SASParallaxBannerAdapter adapter) {
        return adapter.onPreDrawListener;
    }
}
