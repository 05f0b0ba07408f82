package evdarix.milibrisreader;

/**
 * The fields of a vendor range section in a consent string, by their width in bits: the entry
 * count, the range flag, and the first (or only) and last vendor id of an entry.
 */
public enum RangeField {
    NUM_ENTRIES(12),
    IS_A_RANGE(1),
    START_OR_ONLY_VENDOR_ID(16),
    END_VENDOR_ID(16);

    public final int length;

    RangeField(int length) {
        this.length = length;
    }

    /** The number of bits this field takes in the string; every range field has a fixed width. */
    public int read(BitReader bitReader) {
        return length;
    }
}
