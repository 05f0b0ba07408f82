package fr.fentefen.lefigarov3;

import android.app.Application;
import android.content.Context;

import fr.fentefen.lefigarov3.data.services.UtilityService;
import fr.fentefen.lefigarov3.utils.WearAppUtils;

import java.io.File;

/**
 * Main application class
 */
public class WearApplication extends Application {
    /**
     * Subscription of the user application
     */
    public static boolean sIsPremium = false;
    /**
     * Is the watch have a round screen ?
     *
     * @see WearMainActivity#onCreate(Bundle)
     */
    public static boolean sIsRounded = false;

    /**
     * The premium flag starts false. It only changes when the phone answers the request sent here,
     * which arrives later in ListenerService.onMessageReceived. Cached article images live in the
     * private "wear" directory; the 7 goes straight to removeFiles.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // Get the current status of the premium subscription
        UtilityService.getPremiumInfo(getApplicationContext());

        // Remove old files
        File directory = getApplicationContext().getDir("wear", Context.MODE_PRIVATE);
        WearAppUtils.removeFiles(directory, 7);
    }
}
