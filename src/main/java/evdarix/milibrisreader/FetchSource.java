package evdarix.milibrisreader;

/** Where a fetch gets its data: the factory that starts the requests. */
public class FetchSource {
    public final Object factory;

    public FetchSource(FetchFactory factory) {
        this.factory = factory;
    }
}
