package evdarix.milibrisreader;

import kotlin.coroutines.Continuation;

/** A queue of messages between coroutines: senders and receivers suspend until the other side is there. */
public interface MessageChannel {
    Object send(Object element, Continuation continuation);

    Object receive(Continuation continuation);

    /** Closes the queue; with {@code cancel}, elements still queued are dropped. */
    boolean close(boolean cancel, Throwable cause);

    default boolean close(Throwable cause) {
        return close(false, cause);
    }

    /**
     * The next queued element without waiting, or null when none is queued; a queue that hands
     * elements over only to a waiting receiver never has one.
     */
    default Object poll() {
        return null;
    }
}
