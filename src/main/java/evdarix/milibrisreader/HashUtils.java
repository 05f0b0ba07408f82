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

    /** The salt of a hashed identifier. The app's salt is not given, so there is none to add. */
    public static String salt(String name) {
        throw new UnsupportedOperationException("salt not given");
    }

    /** The SHA-256 hex digest of the text. */
    public static String hash(String text) {
        return Hashing.hexDigest(text);
    }
}
