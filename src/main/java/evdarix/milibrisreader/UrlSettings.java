package evdarix.milibrisreader;

/**
 * How URLs are pinged: at once or through the persistent queue, and for which session.
 */
public final class UrlSettings {
    public final boolean useQueue;
    public final int sessionId;

    public UrlSettings(boolean useQueue, int sessionId) {
        this.useQueue = useQueue;
        this.sessionId = sessionId;
    }
}
