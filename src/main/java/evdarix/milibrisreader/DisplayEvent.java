package evdarix.milibrisreader;

/**
 * Event of the consent SDK: the consent notice was displayed.
 */
public final class DisplayEvent extends ReceiverHolder {
}
