package evdarix.milibrisreader;

/** The parsed measurement config of one app id. */
public class EesConfig {
    public final String appId;
    public final byte[] data;

    public EesConfig(String appId, byte[] data) {
        this.appId = appId;
        this.data = data;
    }
}
