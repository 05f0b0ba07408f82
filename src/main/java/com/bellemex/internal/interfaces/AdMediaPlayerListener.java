package com.bellemex.internal.interfaces;

/**
 * Told of an ad's media playback: start (from cache or not), end, stop, pause and errors.
 */
public interface AdMediaPlayerListener {
    void onStart(boolean isPlayingFromCache);

    void onComplete();

    void onStop();

    void onPause();

    void onError(int extra, int what);
}
