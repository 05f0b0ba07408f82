package evdarix.milibrisreader;

/**
 * Receives events published to it.
 */
public interface EventReceiver {
    void onEvent(EventPayload event);
}
