package evdarix.milibrisreader;

/** The App Set ID signal: the id and its scope (null and -1 when none), with its creation time (0 when unknown). */
public final class SignalResult {
    public final String appSetId;
    public final int scope;
    public final long creationTime;

    public SignalResult(String appSetId, int scope, long creationTime) {
        this.appSetId = appSetId;
        this.scope = scope;
        this.creationTime = creationTime;
    }
}
