package evdarix.milibrisreader;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

/** A channel to a remote service whose owner shuts it down when it is no longer used. */
public class ManagedChannel {
    static final Logger logger = Logger.getLogger(ManagedChannel.class.getName());
    public final AtomicBoolean shutdown = new AtomicBoolean(false);
    /** Names this channel in log lines. */
    public final String logId = "ManagedChannel@" + Integer.toHexString(System.identityHashCode(this));
    // Idle-mode members TaskRunnable2's kinds 2, 3 and 5 read; no file creates those kinds, so no file gives their values.
    static RequestEvent requestEvent = RequestEvent.UNAVAILABLE;
    public Object activeHelper;
    public boolean active;
    public Timer2 timer;
    public ChannelLogger channelLogger;
    public StateManager state = new StateManager();
    public InUseTracker inUseTracker = new InUseTracker();
    public Object listener;
    public Releasable loader;
    public boolean paused;
    public Cancellable watchdog;
    public SynchronizationContext queue;

    /** Tells the channel whether its resolver and balancer may run. */
    public void setActive(boolean active) {
        this.active = active;
    }

    /** Leaves idle mode: the channel is active again. */
    public void stop() {
        setActive(true);
    }

    /** The channel's connectivity state. */
    public static final class StateManager {
        public ConnectivityState current = ConnectivityState.IDLE;

        public void setState(ConnectivityState state) {
            current = state;
        }
    }

    /** The objects that keep the channel in use. */
    public static final class InUseTracker {
        public final java.util.Set<Object> items = new java.util.HashSet<>();
    }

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
