package evdarix.milibrisreader;

/**
 * Subscription offers switched on by the remote configuration.
 */
public final class OfferConfig {
    public static volatile OfferConfig current = new OfferConfig(false);

    public final boolean anniversaryOfferOn;

    public OfferConfig(boolean anniversaryOfferOn) {
        this.anniversaryOfferOn = anniversaryOfferOn;
    }

    public boolean isAnniversaryOfferOn() {
        return anniversaryOfferOn;
    }
}
