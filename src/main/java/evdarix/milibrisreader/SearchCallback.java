package evdarix.milibrisreader;

/** Where the answer of one AI search request goes: the search screen and the request's id. */
public class SearchCallback {
    public final Object owner;
    public final int requestId;

    public SearchCallback(Object owner, int requestId) {
        this.owner = owner;
        this.requestId = requestId;
    }
}
