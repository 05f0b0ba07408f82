package evdarix.milibrisreader;

/**
 * The ad server answered without a usable body.
 */
public final class EmptyResponseError extends Exception {
    public EmptyResponseError() {
        super("Empty or invalid ad response");
    }
}
