package evdarix.milibrisreader;

/**
 * Checks on the events the consent SDK hands to its subscribers.
 */
public final class ReceiverUtils {
    private ReceiverUtils() {
    }

    /** Throws when the event handed to a subscriber is missing. */
    public static void check(Object event, Object name) {
        if (event == null) {
            throw new NullPointerException("Event " + name + " must not be null");
        }
    }
}
