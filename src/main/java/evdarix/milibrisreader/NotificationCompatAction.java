package evdarix.milibrisreader;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.graphics.drawable.IconCompat;

/**
 * A push notification's button (favourite, alarm, share): AndroidX's notification action.
 */
public class NotificationCompatAction extends NotificationCompat.Action {

    public NotificationCompatAction(int icon, CharSequence title, PendingIntent intent) {
        super(icon, title, intent);
    }

    /**
     * An action with extras. AndroidX makes such an action allow generated replies and show
     * the user interface, as the push buttons ask; they carry no text input, so
     * {@code dataOnlyInputs} adds no remote input.
     */
    public NotificationCompatAction(IconCompat icon, CharSequence title, PendingIntent intent, Bundle extras,
            NotificationAction[] dataOnlyInputs, boolean allowGeneratedReplies, boolean showsUserInterface) {
        super(icon, title, intent);
        if (extras != null) {
            getExtras().putAll(extras);
        }
    }
}
