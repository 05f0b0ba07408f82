package evdarix.milibrisreader;

/** Settings of the client that posts ad display feedback to the log intake endpoint. */
public final class IntakeClient {
    public final String url;
    public int maxRetries;
    public int batchSize;
    public int connectTimeout;
    public int readTimeout;
    public Object logLevel;

    public IntakeClient(String url) {
        this.url = url;
    }
}
