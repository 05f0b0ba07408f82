package evdarix.milibrisreader;

/** Fails on a broken state with a message made of the parts given. */
public final class StateErrors {
    private StateErrors() {
    }

    public static void fail(Object... parts) {
        StringBuilder message = new StringBuilder();
        for (Object part : parts) {
            message.append(part);
        }
        throw new IllegalStateException(message.toString());
    }
}
