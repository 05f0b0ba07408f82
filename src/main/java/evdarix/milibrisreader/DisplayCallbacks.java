package evdarix.milibrisreader;

import android.util.Log;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

/**
 * What a displayed in-app message reports back to: impressions, clicks and dismissals go to the
 * metrics logger, and only while data collection is enabled.
 */
public class DisplayCallbacks {
    public final Object logger;
    public final Object message;
    public final Object collectionGate;
    public final Object schedulers;
    public boolean wasImpressed;

    public DisplayCallbacks(MetricsLogger logger, FiamMessage message, CollectionGate collectionGate, SchedulerSet schedulers) {
        this.logger = logger;
        this.message = message;
        this.collectionGate = collectionGate;
        this.schedulers = schedulers;
    }

    /** Runs the work on the given scheduler; a failure is logged, not thrown. */
    public static Disposable toTask(Flowable work, Scheduler scheduler) {
        return work.subscribeOn(scheduler).subscribe(Functions.emptyConsumer(),
                error -> Log.w("FIAM.Headless", "Recording failed", (Throwable) error));
    }

    public void onDismissed(DismissType type) {
        if (!((CollectionGate) collectionGate).isEnabled()) {
            logSkipped("message dismissal to metrics logger");
            return;
        }
        if (!((FiamMessage) message).metadata.testMessage) {
            ((MetricsLogger) logger).logEvent((FiamMessage) message, "fiam_dismiss", type != DismissType.AUTO);
        }
    }

    public void recordImpression() {
        wasImpressed = true;
        if (!((CollectionGate) collectionGate).isEnabled()) {
            logSkipped("message impression to metrics logger");
            return;
        }
        if (!((FiamMessage) message).metadata.testMessage) {
            ((MetricsLogger) logger).logEvent((FiamMessage) message, "fiam_impression", false);
        }
    }

    public void logSkipped(String what) {
        Log.d("FIAM.Headless", "Intentionally skipping " + what + " since data collection is disabled.");
    }
}
