package evdarix.milibrisreader;

/**
 * An open ad-measurement session as the registry lists it: the tag of its ad view and the
 * publisher that sends the session's events to the view.
 */
public final class ConsentListener {
    public final String tag;
    public final OmidAdView publisher;

    public ConsentListener(String tag, OmidAdView publisher) {
        this.tag = tag;
        this.publisher = publisher;
    }
}
