package evdarix.milibrisreader;

/**
 * Records a crash (the uncaught exception, its thread and time) with the crash reporter; it is
 * queued on the reporter's common worker and the crashing thread waits for it.
 */
public final class UncaughtExceptionTask implements TaskContinuation {
    public final CrashReporterCore core;
    public final long timestamp;
    public final Throwable throwable;
    public final Thread thread;
    public final SettingsProvider settings;

    public UncaughtExceptionTask(CrashReporterCore core, long timestamp, Throwable throwable, Thread thread, SettingsProvider settings) {
        this.core = core;
        this.timestamp = timestamp;
        this.throwable = throwable;
        this.thread = thread;
        this.settings = settings;
    }

    @Override
    public Object then(TaskHandle task) {
        core.recordFatal(timestamp, thread, throwable);
        return null;
    }
}
