/*
 * Helpers for bit-packed data and string lists. skipRangeEntries measures how many bits a list of
 * range entries takes up, so a reader can jump past it. addIfNotEmpty collects only non-empty
 * string values.
 */
package evdarix.milibrisreader;

import android.text.TextUtils;

import java.util.ArrayList;

public abstract class RangeEntryReader {

    /**
     * Adds the NUM_ENTRIES width, then per entry the flag width plus the start width, plus the
     * END_VENDOR_ID width only when the flag bit at the entry's start is set. For two entries with
     * only the second flagged, the result is NUM_ENTRIES + 2×(flag + start) + end.
     */
    public static int skipRangeEntries(final BitReader bitReader, int offset) {
        final int entryCount = bitReader.readCount(offset);
        int skipBits = RangeField.NUM_ENTRIES.read(bitReader) + offset;
        for (int i = 0; i < entryCount; ++i) {
            int rangeFlagBits = RangeField.IS_A_RANGE.read(bitReader);
            skipBits += RangeField.START_OR_ONLY_VENDOR_ID.read(bitReader) + rangeFlagBits
                    + (bitReader.isBitSet(skipBits) ? RangeField.END_VENDOR_ID.read(bitReader) : 0);
        }
        // Returns the length in bits, not an absolute position.
        return skipBits - offset;
    }

    public static void addIfNotEmpty(final ArrayList arrayList, final ImmutableMapBuilder immutableMapBuilder) {
        final String s = (String) immutableMapBuilder.value();
        // TextUtils.isEmpty is true for null as well as "", so neither is added.
        if (!TextUtils.isEmpty(s)) {
            arrayList.add(s);
        }
    }

}
