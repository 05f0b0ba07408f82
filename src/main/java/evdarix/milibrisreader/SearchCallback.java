package evdarix.milibrisreader;

/** Where the answer of one AI search request goes: the search screen and the request's id. */
public class SearchCallback extends FragmentHolder {
    public final int requestId;

    public SearchCallback(Object owner, int requestId) {
        super(0, owner, null);
        this.requestId = requestId;
    }
}
