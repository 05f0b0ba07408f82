package evdarix.milibrisreader;

/**
 * Builds the entries list an enum returns from getEntries().
 */
public final class EnumEntriesFactory {

    private EnumEntriesFactory() {
    }

    public static <E extends Enum<E>> EnumEntryList<E> fromArray(E[] entries) {
        return new EnumEntryList<>(entries);
    }
}
