package evdarix.milibrisreader;

import java.util.UUID;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

/**
 * One measured ad: a unique tag for its view, the publisher that sends its view hierarchy, the
 * relay its errors go out on, and the listeners, emitter and state tracker it was built with.
 */
public final class AdSession {

    /** Hands error messages on to whoever collects {@link #errors}. */
    public static final class ErrorRelay {
        public final MutableSharedFlow<String> errors = SharedFlowKt.MutableSharedFlow(0, 16, kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST);

        public Object fail(String message, Continuation<? super Unit> continuation) {
            return errors.emit(message, continuation);
        }
    }

    public final String viewTag = UUID.randomUUID().toString();
    public final SessionPublisher publisher = new SessionPublisher();
    public final ErrorRelay errorRelay = new ErrorRelay();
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
