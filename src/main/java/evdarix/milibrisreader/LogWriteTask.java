package evdarix.milibrisreader;

/**
 * Writes one line to the crash reporter's log, stamped with the milliseconds since the reporter
 * started; runs on the reporter's worker.
 */
public final class LogWriteTask implements Runnable {
    public final CrashReporterCore core;
    public final long elapsed;
    public final String message;
    public final int kind;

    public LogWriteTask(CrashReporterCore core, long elapsed, String message, int kind) {
        this.core = core;
        this.elapsed = elapsed;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public void run() {
        core.writeLog(elapsed, message);
    }
}
