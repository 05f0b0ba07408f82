package evdarix.milibrisreader;

import android.content.Context;

/** Tells whether a service package on the device is present, enabled and recent enough. */
public interface ServiceStatusChecker {
    int checkServiceStatus(Context appContext, String packageName, boolean throwOnError);

    int getServiceStatus(Context context, String packageName);
}
