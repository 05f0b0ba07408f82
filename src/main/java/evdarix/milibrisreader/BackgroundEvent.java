package evdarix.milibrisreader;

/**
 * Event of the consent SDK: the app went to the background.
 */
public final class BackgroundEvent extends ReceiverHolder {
}
