package evdarix.milibrisreader;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Start-up work of the ad partner SDK run off the main thread: reads the host app's version for
 * the registration.
 */
public final class ApsStartupTask implements Runnable {
    public final Context context;
    public final int variant;

    public ApsStartupTask(Context context, int variant) {
        this.context = context;
        this.variant = variant;
    }

    @Override
    public void run() {
        if (context == null) {
            return;
        }
        try {
            ApsRegistration.appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            ApsRegistration.appVersion = null;
        }
    }
}
