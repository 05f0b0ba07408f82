package fr.fentefen.lefigarov3.data;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.media.session.MediaControllerCompat;

import fr.fentefen.lefigarov3.music.media.MusicService;

import evdarix.milibrisreader.MediaBrowserConnector;
import evdarix.milibrisreader.MediaControllerHolder;
import evdarix.milibrisreader.PlayerConstants;

public final class PodcastBackgroundUpdateReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (context != null) {
            // This is null only when the intent is null. A missing extra still gives -1 and passes
            // this check.
            if ((intent != null ? Integer.valueOf(intent.getIntExtra(Intent.EXTRA_TEXT, -1)) : null)
                    != null) {
                // Only this exact code acts. Any other value is ignored.
                if (intent.getIntExtra(Intent.EXTRA_TEXT, -1) == 176831) {
                    // The current index and media id are reset to -1 even when no controller is
                    // available below.
                    PlayerConstants.currentIndex = -1;
                    PlayerConstants.currentMediaId = -1L;
                    MediaBrowserConnector connectorFactory = MediaControllerHolder.connector;
                    Context applicationContext = context.getApplicationContext();
                    // getTransportControls may return null, so the call on it is guarded.
                    MediaControllerCompat.TransportControls mediaController = connectorFactory.connect(applicationContext,
                            new ComponentName(context.getApplicationContext(),
                                    MusicService.class)).getTransportControls();
                    if (mediaController != null) {
                        mediaController.stop();
                    }
                }
            }
        }
    }
}
