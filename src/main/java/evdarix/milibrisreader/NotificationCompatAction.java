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
     * An action with extras; the push buttons carry no text input, so {@code dataOnlyInputs}
     * adds no remote input.
     */
    public NotificationCompatAction(IconCompat icon, CharSequence title, PendingIntent intent, Bundle extras,
            NotificationAction[] dataOnlyInputs, boolean allowGeneratedReplies, boolean showsUserInterface) {
        super(icon, title, intent, extras, null, null, allowGeneratedReplies,
                NotificationCompat.Action.SEMANTIC_ACTION_NONE, showsUserInterface, false, false);
    }
}
