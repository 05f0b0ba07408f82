package evdarix.milibrisreader;

import java.util.concurrent.atomic.AtomicBoolean;

/** A channel to a remote service whose owner shuts it down when it is no longer used. */
public class ManagedChannel {
    public final AtomicBoolean shutdown = new AtomicBoolean(false);

    /** Shuts the channel down; new calls are refused afterwards. */
    public ManagedChannel shutdown() {
        shutdown.set(true);
        return this;
    }
}
