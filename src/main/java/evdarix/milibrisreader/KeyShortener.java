package evdarix.milibrisreader;

/** Short form of a cache key for log lines: its last path segment. */
public final class KeyShortener {
    private KeyShortener() {
    }

    public static String shorten(String key) {
        if (key == null) {
            return null;
        }
        int slash = key.lastIndexOf('/', key.length() - 2);
        return slash >= 0 ? key.substring(slash + 1) : key;
    }
}
