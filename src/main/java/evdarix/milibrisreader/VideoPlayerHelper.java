package evdarix.milibrisreader;

import android.content.Context;

import androidx.media3.ui.PlayerView;

import com.google.android.gms.cast.framework.CastContext;

/**
 * An inline video player of the home page: the shared video controller, with ads switched off
 * when suppressAds is set before a load.
 */
public class VideoPlayerHelper extends CastVideoController {
    public boolean suppressAds;

    public VideoPlayerHelper(Context context, PlayerView playerView, CastContext castContext,
                             MediaSourceFactory sourceFactory, PlayerListener listener) {
        super(context, playerView, castContext, sourceFactory, listener);
    }

    public final boolean isPlaying() {
        return isPlayerPlaying();
    }

    public final void setVolume(float volume) {
        setVolumeLevel(volume);
    }

    /** Pauses the current player when it is playing. */
    public final void pause() {
        if (isPlayerPlaying()) {
            togglePlayPause();
        }
    }

    /** Loads and starts the given content. */
    public final void load(String contentUrl, String title, String desc, boolean audio,
                           String iuOverride, String customParams) {
        adsSuppressed = suppressAds;
        loadMediaWithAds(contentUrl, title, desc, audio, iuOverride, customParams);
    }
}
