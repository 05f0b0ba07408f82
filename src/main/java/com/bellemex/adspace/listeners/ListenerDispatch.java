package com.bellemex.adspace.listeners;

import com.bellemex.interfaces.AdEventListener;
import com.bellemex.interfaces.AdAnimationEventListener;
import com.bellemex.interfaces.AdErrorEventListener;
import com.bellemex.interfaces.AdMediaEventListener;
import com.bellemex.interfaces.AdMediaSessionEventListener;
import com.bellemex.internal.interfaces.AdSoundsEventListener;

/**
 * Holds the listeners an app set on an ad space, so the controller can publish events to them.
 */
public class ListenerDispatch {

    private AdEventListener adEventListener;
    private AdAnimationEventListener animationEventListener;
    private AdErrorEventListener errorEventListener;
    private AdMediaEventListener mediaEventListener;
    private AdMediaSessionEventListener mediaSessionEventListener;
    private AdSoundsEventListener adSoundsEventListener;

    public AdEventListener getAdEventListener() {
        return adEventListener;
    }

    public void setAdEventListener(AdEventListener listener) {
        adEventListener = listener;
    }

    public AdAnimationEventListener getAnimationEventListener() {
        return animationEventListener;
    }

    public void setAnimationEventListener(AdAnimationEventListener listener) {
        animationEventListener = listener;
    }

    public AdErrorEventListener getErrorEventListener() {
        return errorEventListener;
    }

    public void setErrorEventListener(AdErrorEventListener listener) {
        errorEventListener = listener;
    }

    public AdMediaEventListener getMediaEventListener() {
        return mediaEventListener;
    }

    public void setMediaEventListener(AdMediaEventListener listener) {
        mediaEventListener = listener;
    }

    public AdMediaSessionEventListener getMediaSessionEventListener() {
        return mediaSessionEventListener;
    }

    public void setMediaSessionEventListener(AdMediaSessionEventListener listener) {
        mediaSessionEventListener = listener;
    }

    public AdSoundsEventListener getAdSoundsEventListener() {
        return adSoundsEventListener;
    }

    public void setAdSoundsEventListener(AdSoundsEventListener listener) {
        adSoundsEventListener = listener;
    }

    /** Drops every listener, so no event reaches the app after the ad space stopped. */
    public void resetListeners() {
        adEventListener = null;
        animationEventListener = null;
        errorEventListener = null;
        mediaEventListener = null;
        mediaSessionEventListener = null;
        adSoundsEventListener = null;
    }
}
