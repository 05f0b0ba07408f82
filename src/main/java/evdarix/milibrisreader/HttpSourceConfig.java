package evdarix.milibrisreader;

/**
 * Settings of the live players' HTTP data source: timeout (ms) and transfer listener.
 */
public final class HttpSourceConfig extends TimeoutSettings {
    public HttpSourceConfig(long timeoutMs, Object transferListener) {
        super(timeoutMs, transferListener);
    }
}
