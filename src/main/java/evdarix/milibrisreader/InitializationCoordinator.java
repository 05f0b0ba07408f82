package evdarix.milibrisreader;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the ad SDK's start: whether it is starting or started, and the callbacks waiting for it,
 * all under lock.
 */
public final class InitializationCoordinator {
    public final Object lock = new Object();
    public final List pendingCallbacks = new ArrayList();
    public boolean initializing;
    public boolean initialized;
}
