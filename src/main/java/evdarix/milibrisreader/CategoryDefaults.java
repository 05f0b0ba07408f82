package evdarix.milibrisreader;

/**
 * The nine built-in categories seeded into the category table, read with one index. No file gives
 * their texts, so they are empty; each row id (and position) is its index, as in Commons.
 */
final class CategoryDefaults {
    static final long[] ids = {0L, 1L, 2L, 3L, 4L, 5L, 6L, 7L, 8L};
    static final String[] names = {"", "", "", "", "", "", "", "", ""};
    static final String[] rankingTypes = {"", "", "", "", "", "", "", "", ""};
    static final String[] serverIds = {"", "", "", "", "", "", "", "", ""};
    static final String[] urls = {"", "", "", "", "", "", "", "", ""};
    static final String[] domains = {"", "", "", "", "", "", "", "", ""};
    static final int[] topicFlags = {0, 0, 0, 0, 0, 0, 0, 0, 0};
    static final String[] categoryKeys = {"", "", "", "", "", "", "", "", ""};

    private CategoryDefaults() {
    }
}
