package com.bellemex.adspace.handlers;

import android.webkit.JavascriptInterface;

import com.bellemex.adspace.AdSpaceController;
import com.bellemex.internal.entity.AdDimensionObject;

/**
 * The "ad" object an ad's page script calls: expanding, collapsing and closing the ad, and
 * playing its video and audio. Arguments come as the strings the page passes.
 */
public class JSHandler {
    private final AdSpaceController controller;

    public JSHandler(AdSpaceController controller) {
        this.controller = controller;
    }

    @JavascriptInterface
    public void expandJS() {
        controller.expandAdView();
    }

    @JavascriptInterface
    public void collapseJS() {
        controller.collapseAdView();
    }

    @JavascriptInterface
    public void closeJS() {
        controller.closeAd();
    }

    @JavascriptInterface
    public void playVideoJS(String url, String name, String closable, String fullscreen, String width, String height) {
        AdDimensionObject adSize = controller.model().getAdDimension();
        controller.playVideo(url, name, Boolean.parseBoolean(closable), Boolean.parseBoolean(fullscreen),
                size(width, adSize.getDefaultAdWidth()), size(height, adSize.getDefaultAdHeight()));
    }

    /** A size of "auto" (any case) is the ad's default size, as for media that start by themselves. */
    private static int size(String value, int defaultSize) {
        return "auto".equalsIgnoreCase(value) ? defaultSize : Integer.parseInt(value);
    }

    @JavascriptInterface
    public void playAudioJS(String url, String name) {
        controller.playAudio(url);
    }

    @JavascriptInterface
    public void pauseAudioJS(String url) {
        controller.pauseAudio(url);
    }
}
