package tv.melsadex.sdk.utils.videoplayer;

import android.content.Context;

/** The player of a dynamic (studio) video ad: the same player, for media chosen at run time. */
public class MelsadexDynamicExoPlayer extends MelsadexExoPlayer {
    public MelsadexDynamicExoPlayer(Context context, Media media) {
        super(context, media);
    }
}
