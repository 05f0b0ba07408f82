package evdarix.milibrisreader;

import android.content.Context;

import androidx.media3.ui.PlayerView;

import com.google.android.gms.cast.framework.CastContext;

/**
 * Video player of the video screens and the home page's live players: the local player, or the
 * cast player while a cast session is up, with the ads the content URL carries.
 */
public class CastVideoController extends VideoPlaybackController {

    public CastVideoController(Context context, PlayerView playerView, CastContext castContext,
                               MediaSourceFactory sourceFactory, PlayerListener listener) {
        super(context, playerView, castContext, sourceFactory, listener);
    }

    /** Loads and starts the given content, as loadMediaWithAds does. */
    public final void play(String contentUrl, String title, String desc, boolean audio,
                           String iuOverride, String customParams) {
        loadMediaWithAds(contentUrl, title, desc, audio, iuOverride, customParams);
    }
}
