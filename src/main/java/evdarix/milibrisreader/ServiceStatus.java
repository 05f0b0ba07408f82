package evdarix.milibrisreader;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Status of a service app on the device: 0 when it is installed and enabled, 1 when it is
 * missing, 3 when it is disabled.
 */
public final class ServiceStatus {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
    public static final int SERVICE_DISABLED = 3;

    private ServiceStatus() {
    }

    public static int getStatus(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            return info.enabled ? SUCCESS : SERVICE_DISABLED;
        } catch (PackageManager.NameNotFoundException e) {
            return SERVICE_MISSING;
        }
    }

    /** As {@link #getStatus}, but throws when asked to and the service is not usable. */
    public static int checkStatus(Context context, String packageName, boolean throwOnError) {
        int status = getStatus(context, packageName);
        if (throwOnError && status != SUCCESS) {
            throw new IllegalStateException("Service " + packageName + " is not available: " + status);
        }
        return status;
    }
}
