package evdarix.milibrisreader;

import kotlin.coroutines.Continuation;

/** A channel of events: dispatch suspends until the event is taken in. */
public interface EventChannel {
    Object dispatch(Object event, Continuation<?> continuation);
}
