// Stand-in for the IAB Open Measurement SDK, partner build smartadserver1 (not served by the registry): sessions
// and events are checked and kept on the device, no verification script runs.
package com.iab.omid.library.smartadserver1.adsession;

import com.iab.omid.library.smartadserver1.adsession.media.VastProperties;

/** Sends a session's "loaded" and impression events, each at most once. */
public final class AdEvents {
    private final AdSession session;

    private AdEvents(AdSession session) {
        this.session = session;
    }

    public static AdEvents createAdEvents(AdSession session) {
        if (session == null) {
            throw new IllegalArgumentException("AdSession is null");
        }
        return new AdEvents(session);
    }

    public void impressionOccurred() {
        session.checkActive();
        if (session.impressionSent) {
            throw new IllegalStateException("Impression event can only be sent once");
        }
        session.impressionSent = true;
    }

    public void loaded() {
        session.checkActive();
        markLoaded();
    }

    /** The video form of loaded(), with the ad's skip and autoplay properties. */
    public void loaded(VastProperties vastProperties) {
        if (vastProperties == null) {
            throw new IllegalArgumentException("VastProperties is null");
        }
        session.checkActive();
        markLoaded();
    }

    private void markLoaded() {
        if (session.loadedSent) {
            throw new IllegalStateException("Loaded event can only be sent once");
        }
        session.loadedSent = true;
    }
}
