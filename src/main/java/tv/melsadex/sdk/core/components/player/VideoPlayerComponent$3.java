package tv.melsadex.sdk.core.components.player;

import tv.melsadex.sdk.core.AdCore;

/**
 * Listener of the video player's end screen: its restart and call-to-action buttons report to
 * the ad core (a), which tells the ad's script.
 */
public class VideoPlayerComponent$3 {
    public final AdCore a;

    public VideoPlayerComponent$3(AdCore adCore) {
        this.a = adCore;
    }
}
