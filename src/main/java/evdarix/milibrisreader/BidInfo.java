package evdarix.milibrisreader;

/** The result of a bid request: its result code ({@link #a}) and the targeting keywords ({@link #b}). */
public final class BidInfo {
    public final int a;
    public Object b;
    /** The page url of the request; no file gives it. */
    public String url;

    public BidInfo(int resultCode) {
        this.a = resultCode;
    }
}
