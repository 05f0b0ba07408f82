package evdarix.milibrisreader;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import com.google.android.gms.appset.AppSet;
import com.google.android.gms.appset.AppSetIdClient;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.cloudmessaging.Rpc;
import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.TelemetryLogging;
import com.google.android.gms.common.internal.TelemetryLoggingClient;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Each method casts client and timestamp to the types that one constructor assigns, so calling a
 * method on an instance built by another constructor throws ClassCastException.
 */
public final class MlKitVisionHelper implements ClientSupplier, PublishListener, TaskContinuation {

    public final Object client;
    public final Object timestamp;

    public MlKitVisionHelper(Context context, int variant) {
        switch (variant) {
            case 2:
                // Variant 2 pairs the App Set ID client with the shared AppSetIdStore; every other
                // variant pairs a logging client with a last-log time.
                AppSetIdClient visionClient = AppSet.getClient(context);
                this.client = visionClient;
                AppSetIdStore instance;
                // The lock on the class makes sure all helpers in the process share one
                // AppSetIdStore. It is built from the application context, so it does not
                // keep the caller's context alive.
                synchronized (AppSetIdStore.class) {
                    instance = AppSetIdStore.instance;
                    if (instance == null) {
                        instance = new AppSetIdStore(context.getApplicationContext(), 0);
                        AppSetIdStore.instance = instance;
                    }
                }
                this.timestamp = instance;

                return;
            default:
                // -1 means nothing has been logged yet.
                this.timestamp = new AtomicLong(-1L);
                this.client = TelemetryLogging.getClient(context, TelemetryLoggingOptions.builder().setApi("mlkit:vision").build());
                return;
        }
    }

    public MlKitVisionHelper(CopyOnWriteArrayList copyOnWriteArrayList, ListenerEntry listenerEntry) {
        this.timestamp = copyOnWriteArrayList;
        this.client = listenerEntry;
    }

    public MlKitVisionHelper(Object client, Object timestamp) {
        this.client = client;
        this.timestamp = timestamp;
    }

    // Logs only when nothing was logged yet or the last log is more than 30 minutes old.
    public final synchronized void fetchIfStale(int age, int scale, long nowAbs, long sinceAsRemote) {
        long elapsedTime = SystemClock.elapsedRealtime();
        // elapsedRealtime is monotonic, so changing the wall clock does not reset the 1,800,000 ms
        // window.
        if (((AtomicLong) timestamp).get() != -1 && elapsedTime - ((AtomicLong) this.timestamp).get() <= 1800000) {
            return;
        }
        TelemetryData batch = new TelemetryData(0, Arrays.asList(new MethodInvocation(age, scale, 0, nowAbs, sinceAsRemote, null, null, 0, -1)));
        TelemetryLoggingClient loggingClient = (TelemetryLoggingClient) client;
        // The timestamp is not updated here; elapsedTime is passed on to the failure callback.
        loggingClient.log(batch).addOnFailureListener(e -> ((AtomicLong) timestamp).set(elapsedTime));
    }

    /** Asks the App Set ID client (variant 2) for this app's App Set ID and its scope. */
    public final com.google.android.gms.tasks.Task<AppSetIdInfo> requestSignals() {
        return ((AppSetIdClient) this.client).getAppSetIdInfo();
    }

    @Override
    public Task getTask() {
        AppSetIdClient visionClient = (AppSetIdClient) this.client;
        Task task = new PendingTask((com.google.android.gms.tasks.Task) visionClient.getAppSetIdInfo());
        return ((PendingTask) task).continueWith(TaskExecutors.MAIN_THREAD, TaskHandle::getResult);
    }

    @Override
    public void attachListener(Object object, FlagWrapper id) {
        EventCollector collector = (EventCollector) this.client;
        EventSource source = (EventSource) timestamp;
        EventCallback receiver = (EventCallback) object;
        receiver.onEvents(source, new ListenerBridge(id, collector.eventTimes));
    }

    @Override
    public Object then(TaskHandle task) {
        // A failed task, a null bundle, or a bundle without the "google.messenger" key is returned
        // unchanged.
        if (task.isSuccessful()) {
            Bundle bundle = (Bundle) task.getResult();
            if (bundle != null && bundle.containsKey("google.messenger")) {
                return ((Rpc) this.client).send((Bundle) timestamp);
            }
        }
        return task;
    }
}
