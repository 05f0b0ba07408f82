package evdarix.milibrisreader;

/** A request whose response comes back once to the callback it is called with. */
public interface ServiceRequest {
    void call(Object callback);
}
