package evdarix.milibrisreader;

/** A consent-update trigger request: the app key, the user's uuid and the payload to send. */
public final class CfuRequest {
    public final String appKey;
    public final String uuid;
    public final String payload;

    public CfuRequest(String appKey, String uuid, String payload) {
        this.appKey = appKey;
        this.uuid = uuid;
        this.payload = payload;
    }
}
