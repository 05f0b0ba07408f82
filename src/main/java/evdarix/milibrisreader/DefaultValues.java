/*
 * Holds a constant default of 0, and its static initializer reads DefaultsProvider.INSTANCE, which
 * forces that class to initialize.
 */
package evdarix.milibrisreader;

public abstract class DefaultValues {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        DefaultsProvider provider = DefaultsProvider.INSTANCE;
    }
}
