package evdarix.milibrisreader;

import android.app.PendingIntent;

import androidx.core.app.NotificationCompat;

/**
 * A button of a notification: icon, label and the intent it fires.
 */
public class NotificationAction extends NotificationCompat.Action {
    public NotificationAction(int icon, CharSequence title, PendingIntent intent) {
        super(icon, title, intent);
    }
}
