package evdarix.milibrisreader;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.SparseArray;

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
                // Variant 2 pairs a VisionClient with the shared OneTimeWorkBuilder; every other
                // variant pairs a logging client with a last-log time.
                AvailabilityChecker checker = AvailabilityChecker.INSTANCE;
                VisionClient visionClient = new VisionClient(context, checker);
                this.client = visionClient;
                OneTimeWorkBuilder instance;
                // The lock on the class makes sure all helpers in the process share one
                // OneTimeWorkBuilder. It is built from the application context, so it does not
                // keep the caller's context alive.
                synchronized (OneTimeWorkBuilder.class) {
                    instance = OneTimeWorkBuilder.instance;
                    if (instance == null) {
                        instance = new OneTimeWorkBuilder(context.getApplicationContext(), 0);
                        OneTimeWorkBuilder.instance = instance;
                    }
                }
                this.timestamp = instance;

                return;
            default:
                // -1 means nothing has been logged yet.
                this.timestamp = new AtomicLong(-1L);
                this.client = ClientFactory.create(context, new ModelOptions("mlkit:vision"));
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
        LogBatch batch = new LogBatch(0, Arrays.asList(new LogEntry(age, scale, 0, nowAbs, sinceAsRemote, null, null, 0, -1)));
        LoggingClient loggingClient = (LoggingClient) client;
        // The timestamp is not updated here; elapsedTime is passed on to the completion callback.
        loggingClient.log(batch).addListener(new TaskCallback(this, elapsedTime, 21));
    }

    @Override
    public Task getTask() {
        VisionClient visionClient = (VisionClient) this.client;
        Task task = visionClient.fetch();
        TaskCompletionSource tsc = (TaskCompletionSource) task;
        return tsc.continueWith(TaskExecutors.DEFAULT, new ResultListener(this, 19));
    }

    @Override
    public void attachListener(Object object, FlagWrapper id) {
        EventCollector collector = (EventCollector) this.client;
        EventSource source = (EventSource) timestamp;
        EventReceiver receiver = (EventReceiver) object;
        SparseArray array = collector.eventTimes;
        receiver.onEvents(source, new ListenerBridge(id, array));
    }

    @Override
    public Object then(TaskHandle task) {
        // A failed task, a null bundle, or a bundle without the "google.messenger" key is returned
        // unchanged.
        if (task.isSuccessful()) {
            Bundle bundle = (Bundle) task.getResult();
            if (bundle != null && bundle.containsKey("google.messenger")) {
                return ((Messenger) this.client).sendRequest((Bundle) timestamp).continueWithTask(ExecutorHolder.executor, SharedContinuations.BUNDLE_RESULT);
            }
        }
        return task;
    }
}
