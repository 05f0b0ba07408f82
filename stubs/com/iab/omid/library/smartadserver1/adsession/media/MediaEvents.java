// Stand-in for the IAB Open Measurement SDK, partner build smartadserver1 (not served by the registry): sessions
// and events are checked and kept on the device, no verification script runs.
package com.iab.omid.library.smartadserver1.adsession.media;

import com.iab.omid.library.smartadserver1.adsession.AdSession;

/** Playback events of a video ad session; each needs an active session, and all but start() a started video. */
public final class MediaEvents {
    private final AdSession session;
    private boolean videoStarted;

    private MediaEvents(AdSession session) {
        this.session = session;
    }

    public static MediaEvents createMediaEvents(AdSession session) {
        if (session == null) {
            throw new IllegalArgumentException("AdSession is null");
        }
        return new MediaEvents(session);
    }

    public void start(float duration, float mediaPlayerVolume) {
        session.checkActive();
        videoStarted = true;
    }

    public void firstQuartile() {
        checkStarted();
    }

    public void midpoint() {
        checkStarted();
    }

    public void thirdQuartile() {
        checkStarted();
    }

    public void complete() {
        checkStarted();
        videoStarted = false;
    }

    public void pause() {
        checkStarted();
    }

    public void resume() {
        checkStarted();
    }

    public void skipped() {
        checkStarted();
        videoStarted = false;
    }

    public void volumeChange(float mediaPlayerVolume) {
        session.checkActive();
    }

    public void playerStateChange(PlayerState playerState) {
        if (playerState == null) {
            throw new IllegalArgumentException("PlayerState is null");
        }
        session.checkActive();
    }

    public void adUserInteraction(InteractionType interactionType) {
        if (interactionType == null) {
            throw new IllegalArgumentException("InteractionType is null");
        }
        session.checkActive();
    }

    private void checkStarted() {
        session.checkActive();
        if (!videoStarted) {
            throw new IllegalStateException("Media start event was not sent");
        }
    }
}
