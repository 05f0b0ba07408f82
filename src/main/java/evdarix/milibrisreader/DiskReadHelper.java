package evdarix.milibrisreader;

import android.os.StrictMode;

import java.util.concurrent.Callable;

/** Runs a task that reads the disk with the thread's strict-mode disk-read check lifted. */
public final class DiskReadHelper {
    private DiskReadHelper() {
    }

    public static Object call(Callable<?> task) throws Exception {
        StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
        try {
            return task.call();
        } finally {
            StrictMode.setThreadPolicy(policy);
        }
    }
}
