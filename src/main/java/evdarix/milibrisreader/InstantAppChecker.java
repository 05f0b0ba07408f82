package evdarix.milibrisreader;

import android.content.Context;
import android.os.Build;

/** Tells whether this app runs as an instant app. */
public final class InstantAppChecker {
    private InstantAppChecker() {
    }

    public static boolean isInstantApp(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context.getPackageManager().isInstantApp();
    }
}
