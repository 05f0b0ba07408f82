package evdarix.milibrisreader;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/** Hands a media3 player's events on to the app's player listeners. */
public final class PlayerListenerFanOut implements Player.Listener {
    public final CopyOnWriteArraySet<PlayerListener> listeners = new CopyOnWriteArraySet<>();

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        for (PlayerListener listener : listeners) {
            listener.onIsPlayingChanged(isPlaying);
        }
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        for (PlayerListener listener : listeners) {
            listener.onPlaybackStateChanged(playbackState);
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        PlaybackError playbackError = error instanceof PlaybackError ? (PlaybackError) error
                : new PlaybackError(error.getMessage(), error.getCause(), error.errorCode);
        for (PlayerListener listener : listeners) {
            listener.onPlayerError(playbackError);
        }
    }

    @Override
    public void onTracksChanged(androidx.media3.common.Tracks tracks) {
        Tracks appTracks = new Tracks(new ArrayList<Object>(tracks.getGroups()));
        for (PlayerListener listener : listeners) {
            listener.onTracksChanged(appTracks);
        }
    }
}
