package evdarix.milibrisreader;

/**
 * Shared holder that {@link DefaultValues} loads with itself.
 */
public final class DefaultsProvider {
    public static final DefaultsProvider INSTANCE = new DefaultsProvider();

    private DefaultsProvider() {
    }
}
