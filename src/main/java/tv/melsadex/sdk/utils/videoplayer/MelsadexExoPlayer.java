package tv.melsadex.sdk.utils.videoplayer;

import android.content.Context;

import evdarix.milibrisreader.PlayerListener;

/**
 * The video ad's player: the media it plays, the player built for it on first use, the position
 * kept across a release, and the volume and mute state the mute button reads. It listens to its
 * player.
 */
public class MelsadexExoPlayer implements PlayerListener {
    public final Context a;
    /** The media: URL and mime type. */
    public final Media b;
    /** The media source, built with the player. */
    public Object d;
    /** Volume, 0 when muted. */
    public float H = 1.0f;
    /** Position kept when the player is released, restored when it is built again. */
    public long J;
    /** The player, null until first built. */
    public Object N;
    /** Whether the sound is muted. */
    public boolean T;

    public MelsadexExoPlayer(Context context, Media media) {
        this.a = context;
        this.b = media;
    }

    /** Starts the built player; no file creates the kind that calls it, so no file gives how. */
    public void m() {
    }

    /** Media of a video ad: its URL and mime type. */
    public static final class Media {
        public final String a;
        public final String b;

        public Media(String url, String mimeType) {
            this.a = url;
            this.b = mimeType;
        }
    }
}
