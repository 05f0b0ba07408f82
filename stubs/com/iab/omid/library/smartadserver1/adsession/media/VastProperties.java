// Stand-in for the IAB Open Measurement SDK, partner build smartadserver1 (not served by the registry): sessions
// and events are checked and kept on the device, no verification script runs.
package com.iab.omid.library.smartadserver1.adsession.media;

/** A video ad's skip offset (seconds, or -1 when it cannot be skipped), autoplay flag and position. */
public final class VastProperties {
    private final float skipOffset;
    private final boolean autoPlay;
    private final Position position;

    private VastProperties(float skipOffset, boolean autoPlay, Position position) {
        this.skipOffset = skipOffset;
        this.autoPlay = autoPlay;
        this.position = position;
    }

    public static VastProperties createVastPropertiesForSkippableMedia(float skipOffset, boolean autoPlay, Position position) {
        return new VastProperties(skipOffset, autoPlay, position);
    }

    public static VastProperties createVastPropertiesForNonSkippableMedia(boolean autoPlay, Position position) {
        return new VastProperties(-1f, autoPlay, position);
    }
}
