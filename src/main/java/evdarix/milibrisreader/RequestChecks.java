package evdarix.milibrisreader;

/** Fails an image request an interceptor changed in a way it may not, naming the change. */
public final class RequestChecks {
    private RequestChecks() {
    }

    public static void fail(Object... parts) {
        StateErrors.fail(parts);
    }
}
