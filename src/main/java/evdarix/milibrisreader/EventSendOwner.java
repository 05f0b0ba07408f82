package evdarix.milibrisreader;

/**
 * What stands behind one event being sent: the sender and the event, so a failed send can put
 * the event back into the sender's queue.
 */
public interface EventSendOwner {
}
