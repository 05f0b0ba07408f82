package evdarix.milibrisreader;

/**
 * A listener told of one kind of happening: a user action (such as a pull to refresh), a ready
 * connection, a load to start, messages, or a game's settings events. Each implementation answers
 * its own kind; the others throw.
 */
public interface Listener {
    default void onAction() {
        throw new UnsupportedOperationException("This listener takes no action");
    }

    default void onReady() {
        throw new UnsupportedOperationException("This listener takes no ready signal");
    }

    default void startLoad(RequestEvent requestEvent, CallProgress callProgress, Callback callback) {
        throw new UnsupportedOperationException("This listener starts no load");
    }

    default void forwardEvent(Callback callback) {
        throw new UnsupportedOperationException("This listener forwards no event");
    }

    default void onMessages(MessageSource messageSource) {
        throw new UnsupportedOperationException("This listener takes no messages");
    }

    default void onEvent(RequestEvent requestEvent, EventParams eventParams, EventCallback callback) {
        throw new UnsupportedOperationException("This listener takes no request event");
    }

    default void notifyEmpty() {
        throw new UnsupportedOperationException("This listener takes no empty signal");
    }
}
