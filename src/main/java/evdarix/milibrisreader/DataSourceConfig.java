package evdarix.milibrisreader;

/**
 * Settings of the HTTP data source a video is read from; userAgent null keeps the default.
 */
public final class DataSourceConfig {
    public final int kind;
    public String userAgent;

    public DataSourceConfig(int kind, byte unused) {
        this.kind = kind;
    }
}
