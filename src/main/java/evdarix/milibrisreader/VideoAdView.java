package evdarix.milibrisreader;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * View playing a video ad. It expires after {@link #expiryMs}; a click toggles playback once the
 * video is prepared ({@link #m}), and the controls {@link #g} are then refreshed.
 */
public class VideoAdView extends FrameLayout {
    public final long skipDelayMs;
    public final long expiryMs;
    public final boolean muted;
    public final VideoView videoView;
    public boolean expired;
    /** True once the video is prepared and can be played or paused. */
    public boolean m;
    public VideoAdControls g;
    public Listener listener;

    public VideoAdView(Context context, long skipDelayMs, long expiryMs, boolean muted) {
        super(context);
        this.skipDelayMs = skipDelayMs;
        this.expiryMs = expiryMs;
        this.muted = muted;
        this.videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoView.setOnPreparedListener(player -> {
            if (this.muted) {
                player.setVolume(0f, 0f);
            }
            m = true;
        });
    }

    /** Stops playback; the video must be prepared again to play. */
    public void stop() {
        m = false;
        videoView.stopPlayback();
    }

    /** Pauses a playing video or resumes a paused one. */
    public void c() {
        if (videoView.isPlaying()) {
            videoView.pause();
        } else {
            videoView.start();
        }
    }

    /** Told when the ad expires. */
    public interface Listener {
        void onExpired(boolean expired);
    }
}
