package evdarix.milibrisreader;

import android.content.Context;

/**
 * The notification manager, under the name the recipe updates use for it.
 */
public final class NotificationManagerWrapper extends NotificationPoster {

    public NotificationManagerWrapper(Context context) {
        super(context);
    }

    /** Shows the notification under the id, replacing any shown under it. */
    public void show(int id, android.app.Notification notification) {
        notify(id, notification);
    }
}
