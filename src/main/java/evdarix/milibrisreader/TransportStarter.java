package evdarix.milibrisreader;

import java.util.Collection;
import java.util.concurrent.Executor;

/** A server transport about to start: its stream limit, the streams waiting, and its start task. */
public final class TransportStarter {
    // No file creates a starting transport; only its start step reads these.
    public final Object lock = new Object();
    public int maxInboundStreams;
    public Collection<Object> pendingStreams;
    public Executor executor;
    public Runnable startRunnable;
}
