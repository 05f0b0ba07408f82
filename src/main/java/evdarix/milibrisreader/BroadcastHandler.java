package evdarix.milibrisreader;

/**
 * Handler a broadcaster creates to deliver its messages.
 */
public interface BroadcastHandler {
}
