package evdarix.milibrisreader;

/**
 * What a {@link ResultProvider} builds: a wrapper around the result it stands for.
 */
public interface ProviderResult {
    /** The wrapped result. */
    Result2 unwrap();
}
