package evdarix.milibrisreader;

/** Work that never runs twice at once; a failure is reported, not thrown. */
public abstract class GuardedWorker {
    /** Receives the failures of a run, with an error code and a value the code explains. */
    public interface Reporter {
        void report(int code, long value, Throwable error);
    }

    public final Object lock = new Object();
    public boolean running;
    public final Reporter errorReporter;

    public GuardedWorker(Reporter errorReporter) {
        this.errorReporter = errorReporter;
    }

    public abstract void runOnce() throws Exception;
}
