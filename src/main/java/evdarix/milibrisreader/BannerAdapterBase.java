package evdarix.milibrisreader;

/**
 * Base of the banner ad adapters: the listeners told of the banner's events.
 */
public abstract class BannerAdapterBase {
    public AdListenerHandle listeners;
}
