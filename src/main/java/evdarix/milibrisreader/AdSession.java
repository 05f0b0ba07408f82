package evdarix.milibrisreader;

import java.util.UUID;

/**
 * One measured ad: a unique tag for its view, the publisher that sends its view hierarchy, and
 * the listeners, emitter and state tracker it was built with.
 */
public final class AdSession {

    public final String viewTag = UUID.randomUUID().toString();
    public final SessionPublisher publisher = new SessionPublisher();
    public final Object configuration;
    public final AdListenerRegistry listeners;
    public final AdEventEmitter emitter;
    public final AdStateTracker stateTracker;
    public boolean prepared;

    public AdSession(Object configuration, AdListenerRegistry listeners, AdEventEmitter emitter, AdStateTracker stateTracker) {
        this.configuration = configuration;
        this.listeners = listeners;
        this.emitter = emitter;
        this.stateTracker = stateTracker;
    }

    /** Marks the session ready once its view is attached; later calls change nothing. */
    public synchronized void prepare() {
        prepared = true;
    }
}
