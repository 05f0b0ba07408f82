package evdarix.milibrisreader;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

/** A channel to a remote service whose owner shuts it down when it is no longer used. */
public class ManagedChannel {
    static final Logger logger = Logger.getLogger(ManagedChannel.class.getName());
    public final AtomicBoolean shutdown = new AtomicBoolean(false);
    /** Names this channel in log lines. */
    public final String logId = "ManagedChannel@" + Integer.toHexString(System.identityHashCode(this));

    /** Shuts the channel down; new calls are refused afterwards. */
    public ManagedChannel shutdown() {
        shutdown.set(true);
        return this;
    }

    /** An uncaught failure in the channel's work: the channel is shut down. */
    public void panic(Throwable cause) {
        shutdown();
    }
}
