package com.bellemex.internal.views.avrpc;

import com.bellemex.AdSpace;
import com.bellemex.adspace.handlers.AdMediaSessionHandler;
import com.bellemex.adspace.models.MediaType;
import com.bellemex.interfaces.AdMediaEventListener;

/**
 * Shared by the ad space's AV players: opens and closes the media session around playback and
 * tells the app's media listener.
 */
public class AvPlayerStateHandler {
    private final AdSpace adSpace;
    private final AdMediaSessionHandler mediaSessionHandler;
    private AdMediaEventListener adMediaEventListener;

    public AvPlayerStateHandler(AdSpace adSpace, AdMediaSessionHandler mediaSessionHandler) {
        this.adSpace = adSpace;
        this.mediaSessionHandler = mediaSessionHandler;
    }

    public void setAdMediaEventListener(AdMediaEventListener listener) {
        adMediaEventListener = listener;
    }

    public void onMediaStarting(MediaType type) {
        mediaSessionHandler.startMediaSession();
        if (adMediaEventListener != null) {
            adMediaEventListener.onMediaStarting(adSpace, type);
        }
    }

    public void onMediaStopped(MediaType type) {
        if (adMediaEventListener != null) {
            adMediaEventListener.onMediaStopped(adSpace, type);
        }
        mediaSessionHandler.finishMediaSession();
    }

    public void onMediaCompleted(MediaType type) {
        if (adMediaEventListener != null) {
            adMediaEventListener.onMediaCompleted(adSpace, type);
        }
        mediaSessionHandler.finishMediaSession();
    }
}
