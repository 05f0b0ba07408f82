package evdarix.milibrisreader;

/** A custom format ad's listeners: the one told of a loaded ad and the one told of asset clicks. */
public final class CustomFormatAdHandler {
    public final OriginVerificationTracker loadListener;
    public final CustomClickHandler clickHandler;

    public CustomFormatAdHandler(OriginVerificationTracker loadListener, CustomClickHandler clickHandler) {
        this.loadListener = loadListener;
        this.clickHandler = clickHandler;
    }
}
