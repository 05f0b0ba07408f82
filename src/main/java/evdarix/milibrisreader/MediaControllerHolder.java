package evdarix.milibrisreader;

import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.lifecycle.MutableLiveData;

/**
 * The app's connection to the music service: it connects a media browser, then follows the
 * session's playback state and metadata in live data the screens observe, and passes on the
 * screens' commands.
 */
public final class MediaControllerHolder {
    public static final PlaybackStateCompat DEFAULT_PLAYBACK_STATE =
            new PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_NONE, 0L, 0f).build();
    public static final MediaMetadataCompat DEFAULT_METADATA = new MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "")
            .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 0L)
            .build();
    /** Gives the one connection of the app. */
    public static final MediaBrowserConnector connector = new MediaBrowserConnector();

    public final MutableLiveData<Boolean> connectedLiveData = new MutableLiveData<>(Boolean.FALSE);
    public final LiveValue playbackState = new LiveValue(DEFAULT_PLAYBACK_STATE);
    public final LiveDataHolder nowPlaying = new LiveDataHolder(DEFAULT_METADATA);

    private final Context context;
    private final MediaBrowserCompat mediaBrowser;
    private MediaControllerCompat mediaController;

    private final MediaControllerCompat.Callback controllerCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            playbackState.postValue(state != null ? state : DEFAULT_PLAYBACK_STATE);
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            nowPlaying.postValue(metadata != null && metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) != null
                    ? metadata : DEFAULT_METADATA);
        }

        @Override
        public void onSessionDestroyed() {
            connectionCallback.onConnectionSuspended();
        }
    };

    private final MediaBrowserCompat.ConnectionCallback connectionCallback = new MediaBrowserCompat.ConnectionCallback() {
        @Override
        public void onConnected() {
            mediaController = new MediaControllerCompat(context, mediaBrowser.getSessionToken());
            mediaController.registerCallback(controllerCallback);
            connectedLiveData.postValue(Boolean.TRUE);
        }

        @Override
        public void onConnectionSuspended() {
            connectedLiveData.postValue(Boolean.FALSE);
        }

        @Override
        public void onConnectionFailed() {
            connectedLiveData.postValue(Boolean.FALSE);
        }
    };

    MediaControllerHolder(Context context, ComponentName serviceComponent) {
        this.context = context;
        this.mediaBrowser = new MediaBrowserCompat(context, serviceComponent, connectionCallback, null);
        mediaBrowser.connect();
    }

    /** The controls of the session, or null until connected. */
    public MediaControllerCompat.TransportControls getTransportControls() {
        return mediaController != null ? mediaController.getTransportControls() : null;
    }

    /** Sends a custom command to the music service; false while not connected. */
    public boolean sendAction(String command) {
        if (!mediaBrowser.isConnected() || mediaController == null) {
            return false;
        }
        mediaController.sendCommand(command, new Bundle(), null);
        return true;
    }
}
