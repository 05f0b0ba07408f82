package evdarix.milibrisreader;

/**
 * Configuration made of two flags and a number.
 */
public abstract class FlagConfig {
    public final boolean first;
    public final boolean second;
    public final int value;

    public FlagConfig(boolean first, boolean second, int value) {
        this.first = first;
        this.second = second;
        this.value = value;
    }
}
