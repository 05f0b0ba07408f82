package evdarix.milibrisreader;

import android.content.Context;
import android.os.PowerManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs the app's background work: the runners waiting or running by work spec id, those moved to
 * the foreground, and the wake lock held while any foreground work runs.
 */
public final class WorkProcessor {
    public static final String TAG = "Processor";

    public final Context context;
    public final Object lock = new Object();
    public final Map<String, Object> enqueuedWorkers = new HashMap<>();
    public final Map<String, Object> foregroundWorkers = new HashMap<>();
    public PowerManager.WakeLock wakeLock;

    public WorkProcessor(Context context) {
        this.context = context;
    }
}
