package evdarix.milibrisreader;

/**
 * Told of the consent SDK's banner events.
 */
public interface BannerCallback {
    void invoke(BannerEvent event);
}
