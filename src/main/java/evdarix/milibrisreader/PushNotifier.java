package evdarix.milibrisreader;

import android.content.Context;

/**
 * The notification manager, under the name the push service uses for it.
 */
public final class PushNotifier extends NotificationPoster {

    public PushNotifier(Context context) {
        super(context);
    }
}
