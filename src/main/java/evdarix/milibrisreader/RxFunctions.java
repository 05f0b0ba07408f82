package evdarix.milibrisreader;

/** Shared stream functions. */
public final class RxFunctions {
    /** Gives each value back unchanged. */
    public static final MappingFunction IDENTITY = value -> value;

    private RxFunctions() {
    }
}
