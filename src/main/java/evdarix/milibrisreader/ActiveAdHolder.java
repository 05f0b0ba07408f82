package evdarix.milibrisreader;

/**
 * Holds the inline banner ad that is visible now, if any.
 */
public final class ActiveAdHolder {
    public static final ActiveAdHolder instance = new ActiveAdHolder();

    public volatile Object activeAd;

    private ActiveAdHolder() {
    }
}
