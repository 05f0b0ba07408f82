package evdarix.milibrisreader;

import androidx.media3.exoplayer.ExoPlayer;

/** A story's video player: the media3 {@link ExoPlayer} it drives, once created. */
public final class StoryVideoPlayer {
    public ExoPlayer K;

    /** Sets the playback volume, 0 muted to 1 full. */
    public void g(float volume) {
        if (K != null) {
            K.setVolume(volume);
        }
    }

    /** The video's duration in milliseconds, or 0 while unknown. */
    public int b() {
        if (K == null) {
            return 0;
        }
        long duration = K.getDuration();
        return duration > 0 ? (int) duration : 0;
    }
}
