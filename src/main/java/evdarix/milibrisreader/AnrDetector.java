package evdarix.milibrisreader;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.facebook.FacebookSdk;
import com.facebook.internal.instrument.anrreport.ANRDetector;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Watches for this process being reported as not responding, with the Facebook SDK's ANR check,
 * on its own scheduler.
 */
public final class AnrDetector {
    public static final int processUid = Process.myUid();
    public static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    public static final Runnable checkTask = () -> ANRDetector.checkProcessError(
            (ActivityManager) FacebookSdk.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE));

    private AnrDetector() {
    }
}
