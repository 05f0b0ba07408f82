package evdarix.milibrisreader;

/** Gives the sink that logged images are written to; writes to it hold the lock. */
public final class LoggerProvider {
    public final Object lock = new Object();
    public final BaseFailure failure;

    public LoggerProvider(BaseFailure failure) {
        this.failure = failure;
    }
}
