package evdarix.milibrisreader;

/** What is known of the request a media item came from: nothing for {@link #EMPTY}. */
public final class RequestInfo {
    public static final RequestInfo EMPTY = new RequestInfo();

    private RequestInfo() {
    }
}
