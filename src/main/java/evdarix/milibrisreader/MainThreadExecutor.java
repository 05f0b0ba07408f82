/*
 * Executor whose dispatch depends on id, with target holding the object each id expects. Id 0, id
 * 5 and any other unlisted id post to a TaggedHandler. Id 1 posts to the handler inside
 * NotificationBuilderParams. Id 2 runs the task inline on the main thread and otherwise posts it
 * to an SdkLogger. Id 3 enqueues it on a BackgroundService scheduler, and id 4 submits it to a
 * TaskRunner. The (Object, int) constructor does not check the pairing, so a wrong target type
 * fails with ClassCastException in execute.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
    public final int id;
    public final Object target;

    public MainThreadExecutor(Object obj, int i) {
        this.id = i;
        this.target = obj;
    }

    public MainThreadExecutor(Looper looper) {
        this.id = 0;
        this.target = new TaggedHandler(looper, 9);
    }

    /**
     * Id 5 gets a main-looper TaggedHandler, which the default branch of execute expects. Every
     * other id gets a main-looper SdkLogger, which matches only branch 2, so this constructor is
     * meant for ids 2 and 5.
     */
    public MainThreadExecutor(int i) {
        this.id = i;
        switch (i) {
            case 5:
                this.target = new TaggedHandler(Looper.getMainLooper(), 6);
                break;
            default:
                this.target = new SdkLogger(Looper.getMainLooper(), 10);
                break;
        }
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        int i = this.id;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((TaggedHandler) obj).post(runnable);
                break;
            case 1:
                ((Handler) ((NotificationBuilderParams) obj).handler).post(runnable);
                break;
            case 2:
                // On the main thread the task runs synchronously before execute returns. From any
                // other thread it is queued on the main looper.
                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    try {
                        runnable.run();
                        break;
                    } catch (Throwable th) {
                        // Reports the crash when a context is available and reporting is enabled, then rethrows.
                        Context context = SdkRuntime.instance.contextHolder.context;
                        if (context != null) {
                            boolean reportingEnabled;
                            try {
                                // A flag that throws IllegalStateException when read counts as
                                // reporting disabled. The original throwable is rethrown either
                                // way.
                                reportingEnabled = (Boolean) CrashFlags.crashReportingEnabled.get();
                            } catch (IllegalStateException e) {
                                reportingEnabled = false;
                            }
                            if (reportingEnabled) {
                                CrashReporter.report(context, th);
                            }
                        }
                        throw th;
                    }
                } else {
                    ((SdkLogger) obj).post(runnable);
                    break;
                }
            case 3:
                WorkerScheduler scheduler = ((BackgroundService) ((ServiceReference) obj).value).scheduler;
                // The scheduler's initialization check is done on every call before the task is
                // enqueued.
                BackgroundService.ensureInitialized(scheduler);
                scheduler.enqueue(runnable);
                break;
            case 4:
                ((TaskRunner) obj).submit(runnable);
                break;
            default:
                ((TaggedHandler) obj).post(runnable);
                break;
        }
    }
}
