package evdarix.milibrisreader;

import android.content.Context;

import androidx.media3.ui.PlayerView;

import com.google.android.gms.cast.framework.CastContext;

/**
 * The home page's live video and live TV player: the shared video controller, fed by the live
 * data source factory.
 */
public final class LivePlayerController extends VideoPlayerHelper {

    public LivePlayerController(Context context, PlayerView playerView, CastContext castContext,
                                PlayerDataSourceFactory sourceFactory, PlayerListener listener) {
        super(context, playerView, castContext, sourceFactory, listener);
    }
}
