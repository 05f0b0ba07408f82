package evdarix.milibrisreader;

/** Steps of the generated hashCode methods. */
public final class HashUtils {
    private HashUtils() {
    }

    /** Adds the text's hash to the running value, then multiplies by the factor. */
    public static int combine(int running, int factor, String text) {
        return (running + text.hashCode()) * factor;
    }

    /** Folds a value into an accumulator. */
    public static int hash(int value, int accumulator) {
        return accumulator * 31 + value;
    }
}
