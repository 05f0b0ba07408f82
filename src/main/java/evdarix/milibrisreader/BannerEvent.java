package evdarix.milibrisreader;

/**
 * Event of the consent SDK about its banner, handed to the banner's callback.
 */
public final class BannerEvent extends ReceiverHolder {
}
