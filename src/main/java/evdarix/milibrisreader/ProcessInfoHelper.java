package evdarix.milibrisreader;

import android.app.ActivityManager;

/** Reads the state of the app's own process, such as its importance. */
public final class ProcessInfoHelper {
    private ProcessInfoHelper() {
    }

    public static ActivityManager.RunningAppProcessInfo getCurrentProcessInfo() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info;
    }
}
