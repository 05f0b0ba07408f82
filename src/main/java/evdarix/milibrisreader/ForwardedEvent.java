package evdarix.milibrisreader;

/**
 * Event of the consent SDK passed on unchanged to another listener.
 */
public final class ForwardedEvent extends ReceiverHolder {
}
