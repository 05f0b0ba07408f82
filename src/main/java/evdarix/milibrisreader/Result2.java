package evdarix.milibrisreader;

/**
 * The value a {@link ProviderResult} holds.
 */
public interface Result2 {
}
