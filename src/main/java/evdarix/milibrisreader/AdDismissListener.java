package evdarix.milibrisreader;

/**
 * Asked to remove the ads it shows, for instance once the reader turns out to be a subscriber.
 */
public interface AdDismissListener {
    void hideAds();
}
