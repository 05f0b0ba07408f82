package com.bellemex.adspace.handlers;

import android.content.Context;
import android.media.AudioManager;

import com.bellemex.AdSpace;
import com.bellemex.adspace.AdSpaceController;
import com.bellemex.adspace.listeners.ListenerDispatch;

/**
 * Holds the audio focus while an ad's media plays: a session starts when the media starts and
 * ends when it stops or completes. Losing the focus pauses the ad's media.
 */
public class AdMediaSessionHandler implements AudioManager.OnAudioFocusChangeListener {
    private final AdSpace adSpace;
    private final AdSpaceController controller;
    private final ListenerDispatch listenerDispatch;
    private boolean sessionActive = false;

    public AdMediaSessionHandler(AdSpace adSpace, AdSpaceController controller, ListenerDispatch listenerDispatch) {
        this.adSpace = adSpace;
        this.controller = controller;
        this.listenerDispatch = listenerDispatch;
    }

    private AudioManager getAudioManager() {
        return (AudioManager) adSpace.getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public void startMediaSession() {
        if (!sessionActive) {
            AudioManager audioManager = getAudioManager();
            sessionActive = audioManager != null && audioManager.requestAudioFocus(this,
                    AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }
    }

    public void finishMediaSession() {
        if (sessionActive) {
            AudioManager audioManager = getAudioManager();
            if (audioManager != null) {
                audioManager.abandonAudioFocus(this);
            }
            sessionActive = false;
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            AdMediaHandler mediaHandler = controller.getMediaHandler();
            if (mediaHandler != null && mediaHandler.isPlaying()) {
                mediaHandler.pause(mediaHandler.getMediaSrc());
            }
        }
    }
}
