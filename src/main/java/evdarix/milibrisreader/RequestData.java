package evdarix.milibrisreader;

/**
 * A page request: its address, where it comes from and its id. No file makes one for
 * {@link BlockTables#createRequest}, so the kinds are not told apart.
 */
public final class RequestData {
    public final int kind;
    public String url;
    public RequestSource source;
    public Object requestId;

    public RequestData(int kind, byte unused) {
        this.kind = kind;
    }
}
