package evdarix.milibrisreader;

/** An ad request with its counterpart: the cached request and its source, or none and a fresh request. */
public class RequestPair {
    public final Object first;
    public final Object second;

    public RequestPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
