package evdarix.milibrisreader;

import android.content.Context;

import com.google.android.gms.appset.AppSet;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.Task;

/** The App Set ID request the whole process shares, started once and read under lock. */
public final class SharedSignalClient {
    public static final Object lock = new Object();
    public static Task<AppSetIdInfo> currentTask;

    private SharedSignalClient() {}

    /** Starts the shared request if none was started yet, or anew when refresh is set. */
    public static void initialize(Context context, boolean refresh) {
        synchronized (lock) {
            if (currentTask == null || refresh) {
                currentTask = AppSet.getClient(context.getApplicationContext()).getAppSetIdInfo();
            }
        }
    }
}
