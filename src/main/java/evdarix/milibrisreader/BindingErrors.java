package evdarix.milibrisreader;

/**
 * Reports a view binding that could not find a required view.
 */
public final class BindingErrors {

    private BindingErrors() {
    }

    public static void raise(String message) {
        throw new NullPointerException(message);
    }
}
