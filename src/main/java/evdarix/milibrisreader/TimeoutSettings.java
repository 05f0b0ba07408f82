package evdarix.milibrisreader;

/**
 * Settings of a video's HTTP data source: the connect and read timeout (ms) and the listener
 * told of its transfers (may be null).
 */
public class TimeoutSettings {
    public final long timeoutMs;
    public final Object transferListener;

    public TimeoutSettings(long timeoutMs, Object transferListener) {
        this.timeoutMs = timeoutMs;
        this.transferListener = transferListener;
    }
}
