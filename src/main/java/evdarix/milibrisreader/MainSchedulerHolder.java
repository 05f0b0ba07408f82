package evdarix.milibrisreader;

import android.os.Handler;
import android.os.Looper;

/** Holds the scheduler that runs tasks on the main thread. */
public final class MainSchedulerHolder {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static final TaskScheduler DEFAULT = MAIN::post;

    private MainSchedulerHolder() {
    }
}
