package evdarix.milibrisreader;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Posts the app's notifications through AndroidX's notification manager.
 */
public class NotificationPoster {

    private final NotificationManagerCompat manager;

    public NotificationPoster(Context context) {
        this.manager = NotificationManagerCompat.from(context);
    }

    /** Shows the notification under the id, replacing any shown under it. */
    @android.annotation.SuppressLint("MissingPermission")
    public void notify(int id, Notification notification) {
        manager.notify(id, notification);
    }
}
