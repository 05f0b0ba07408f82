package evdarix.milibrisreader;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Gives access to the system notification manager, to ask whether the user lets the app post
 * notifications.
 */
public final class NotificationChecker {
    public final Context context;
    public final NotificationManager notificationManager;

    public NotificationChecker(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
