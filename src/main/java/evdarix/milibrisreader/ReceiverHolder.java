package evdarix.milibrisreader;

/**
 * An event of the consent SDK: the notifier hands it to the subscribers of its exact class.
 */
public abstract class ReceiverHolder {
}
