package evdarix.milibrisreader;

import androidx.media3.ui.PlayerNotificationManager;
import fr.fentefen.lefigarov3.music.media.MusicService;

/** The music service's listener on its player notification. */
public final class NotificationCallback implements PlayerNotificationManager.NotificationListener {
    public final MusicService service;
    public final int variant;

    public NotificationCallback(MusicService service, int variant) {
        this.service = service;
        this.variant = variant;
    }
}
