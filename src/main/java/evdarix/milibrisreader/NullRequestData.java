package evdarix.milibrisreader;

/** The data of an image request that has none; an interceptor may not set a request's data to it. */
public final class NullRequestData {
    public static final NullRequestData INSTANCE = new NullRequestData();

    private NullRequestData() {
    }

    @Override
    public String toString() {
        return "NullRequestData";
    }
}
