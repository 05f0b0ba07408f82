package evdarix.milibrisreader;

import java.util.concurrent.ScheduledExecutorService;

/** A signal source with the time its signal may take, and the executor that times it out. */
public final class TimedSource {
    public final Object source;
    public final long timeoutMs;
    public final ScheduledExecutorService executor;

    public TimedSource(Object source, long timeoutMs, ScheduledExecutorService executor) {
        this.source = source;
        this.timeoutMs = timeoutMs;
        this.executor = executor;
    }
}
