package tv.melsadex.sdk.core.components.player;

import tv.melsadex.sdk.core.AdCore;
import tv.melsadex.sdk.utils.videoplayer.MelsadexExoPlayer;

/**
 * The video player part of an in-read ad: the ad core it reports to (b) and the player it drives
 * (h).
 */
public class VideoPlayerComponent {
    public AdCore b;
    public MelsadexExoPlayer h;
}
