package evdarix.milibrisreader;

import android.content.Context;

/**
 * The app's one crash reporter: non-fatal exceptions go to its core, on the core's worker thread.
 */
public final class CrashReporter {
    private static final CrashReporter INSTANCE = new CrashReporter();

    public final AnalyticsCore core = new AnalyticsCore();
    public final CrashEventWriter eventStore = new CrashEventWriter();
    /** Controls the sessions, the open one and the context; no file opens a session or sets them. */
    public SessionController sessionController;
    public String sessionId;
    public Context context;

    /** The id of the open session, or null when none is open. */
    public String currentSessionId() {
        return sessionId;
    }

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public static void logException(Throwable throwable) {
        CrashReporterCore core = INSTANCE.core;
        core.workers.commonWorker.submit(new RecordExceptionTask(core, throwable));
    }

    /** Reports an exception an SDK caught, under its tag. */
    public void report(String tag, Throwable throwable) {
        logException(throwable);
    }

    /** Reports an exception thrown while running a task for the given context. */
    public static void report(Context context, Throwable throwable) {
        logException(throwable);
    }
}
