package evdarix.milibrisreader;

/** Shared function objects. */
public final class FunctionUtils {
    public static final EmptyRunnable EMPTY_RUNNABLE = new EmptyRunnable();

    private FunctionUtils() {
    }
}
