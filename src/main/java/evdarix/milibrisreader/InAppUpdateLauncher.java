package evdarix.milibrisreader;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

/** Starts the store's update screen for an available update: type 1 immediate, 0 flexible. */
public final class InAppUpdateLauncher {
    public static final int REQUEST_CODE = 0;

    private InAppUpdateLauncher() {
    }

    /** Returns false when the update info allows no update of that type. */
    public static boolean start(AppUpdateInfo info, int type, Activity activity) throws IntentSender.SendIntentException {
        PendingIntent intent = type == 1 ? info.immediateUpdateIntent : info.flexibleUpdateIntent;
        if (intent == null) {
            return false;
        }
        activity.startIntentSenderForResult(intent.getIntentSender(), REQUEST_CODE, null, 0, 0, 0);
        return true;
    }
}
