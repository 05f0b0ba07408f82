package evdarix.milibrisreader;

/**
 * Builds the entry list of an enum from its values, once per enum.
 */
public final class EnumEntryFactory {
    private EnumEntryFactory() {
    }

    public static <E extends Enum<E>> EnumEntryList fromArray(E[] entries) {
        return new EnumEntryList(entries);
    }
}
