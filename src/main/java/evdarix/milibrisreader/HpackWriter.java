/*
 * Encodes lists of HTTP/2 header fields in HPACK form to an output sink, keeping the dynamic table
 * that the decoder mirrors. The table lives at the end of headerTable. Each new entry is written
 * at headIndex, which then moves down, so the newest entry sits at headIndex + 1 and the oldest in
 * the last slot. encodeHeaders picks an indexed or literal form for each header, writes strings
 * through encodeStringLiteral and prefixed numbers through encodeInteger. It stores literals
 * through addEntry, which evicts the oldest entries to stay within maxTableSize.
 */
package evdarix.milibrisreader;

import java.util.ArrayList;
import java.util.Arrays;

public final class HpackWriter {
    public final OutputSink2 out;
    /**
     * Sum of the sizes of all entries now in the dynamic table; addEntry keeps it at or below
     * maxTableSize.
     */
    public int tableSize;
    /**
     * Byte budget for the dynamic table, 4096 until changed. encodeHeaders announces it when a
     * size update is pending.
     */
    public int maxTableSize;
    /**
     * Free slot where the next entry goes. Live entries fill headIndex + 1 up to the end of
     * headerTable, and headIndex is length - 1 when the table is empty.
     */
    public int headIndex;
    /**
     * Smallest table size recorded since the last update, or Integer.MAX_VALUE when none.
     * encodeHeaders emits it before maxTableSize only when it is smaller.
     */
    public int minTableSize;
    /**
     * When set, a size update leads the next header block; encodeHeaders clears it.
     */
    public boolean pendingSizeUpdate;
    /**
     * Number of live entries, equal to headerTable.length - 1 - headIndex.
     */
    public int entryCount;
    public HeaderField[] headerTable;

    public HpackWriter(OutputSink2 out) {
        this.out = out;
        this.minTableSize = Integer.MAX_VALUE;
        this.maxTableSize = 4096;
        this.headerTable = new HeaderField[8];
        this.headIndex = this.headerTable.length - 1;
    }

    /**
     * Frees at least requiredSize bytes by dropping the oldest entries from the end of the array,
     * then shifts the survivors right over the gap. Example: length 8, sizes 40, 50, 60 in slots
     * 5, 6, 7 and requiredSize 70 drop slots 7 and 6, move slot 5 to 7, null slots 5 and 6 and set
     * headIndex to 6. addEntry passes at most tableSize, because it returns early when one entry
     * exceeds the budget.
     */
    public final void evictEntries(int requiredSize) {
        if (requiredSize > 0) {
            int index = this.headerTable.length - 1;
            int count = 0;
            while (true) {
                if (index < this.headIndex || requiredSize <= 0) {
                    break;
                }
                HeaderField entry = this.headerTable[index];
                // getClass throws NullPointerException if a slot in the live range is empty.
                entry.getClass();

                requiredSize -= entry.size;
                int i = this.tableSize;
                HeaderField evicted = this.headerTable[index];
                evicted.getClass();

                this.tableSize = i - evicted.size;
                this.entryCount--;
                count++;
                index--;
            }
            HeaderField[] table = this.headerTable;
            int i2 = this.headIndex;
            // The entryCount survivors, already reduced by the loop, sit just above headIndex.
            // They move up by count slots so they end flush with the end of the array.
            System.arraycopy(table, i2 + 1, table, i2 + 1 + count, this.entryCount);
            HeaderField[] table2 = this.headerTable;
            int i3 = this.headIndex;
            Arrays.fill(table2, i3 + 1, i3 + 1 + count, null);
            this.headIndex += count;
        }
    }

    /**
     * Inserts one entry as the newest. An entry larger than the whole budget empties the table and
     * is not stored. Example: with tableSize 4000, max 4096 and an entry of 200, at least 104
     * bytes are evicted first.
     */
    public final void addEntry(HeaderField entry) {
        int delta = entry.size;
        int max = this.maxTableSize;

        if (delta > max) {
            HeaderField[] table = this.headerTable;
            Arrays.fill(table, 0, table.length, (Object) null);
            this.headIndex = this.headerTable.length - 1;
            this.entryCount = 0;
            this.tableSize = 0;
            return;
        }

        evictEntries((this.tableSize + delta) - max);
        int i2 = this.entryCount + 1;
        HeaderField[] table2 = this.headerTable;
        // When the array is full, doubling copies the old entries into the upper half of the new
        // array. headIndex is reset from the old length before the swap, so it lands just below
        // them. Example: 8 full slots become slots 8 to 15 of 16, with headIndex 7.
        if (i2 > table2.length) {
            HeaderField[] grown = new HeaderField[(table2.length * 2)];
            System.arraycopy(table2, 0, grown, table2.length, table2.length);
            this.headIndex = this.headerTable.length - 1;
            this.headerTable = grown;
        }
        HeaderField[] table3 = this.headerTable;
        int i = this.headIndex;
        this.headIndex = i - 1;
        table3[i] = entry;
        this.entryCount++;
        this.tableSize += delta;
    }

    /**
     * Writes a string as a length with a 7-bit prefix, then its bytes, using Huffman coding (flag
     * 128) only when that is strictly shorter. The first loop sums the code lengths in bits. For
     * example, 13 bits round up to (13 + 7) >> 3 = 2 bytes, so a 2-byte string stays raw.
     */
    public final void encodeStringLiteral(ByteString data) {
        data.getClass();

        int[] codes = HuffmanTables.codes;
        int encodedLength = data.size();
        long length = 0;
        int i = 0;
        while (i < encodedLength) {
            byte[] emptyBytes = okhttp3.internal.Util.EMPTY_BYTE_ARRAY;
            byte current = data.getByte(i);
            int i2 = current & 255;
            length += HuffmanTables.lengths[i2];
            i = i + 1;
        }

        if ((int) ((length + 7) >> 3) >= data.size()) {
            encodeInteger(data.size(), 127, 0);
            this.out.write(data);
            return;
        }

        OutputSink2 buffer = new OutputSink2();
        int[] codes2 = HuffmanTables.codes;
        int encodedLength2 = data.size();

        long bits = 0;
        int bitsInBuffer = 0;
        // Codes are appended to a bit accumulator, and each whole byte is written as soon as eight
        // bits are ready, taken from just above the leftover bits.
        for (int i3 = 0; i3 < encodedLength2; i3++) {
            byte[] emptyBytes2 = okhttp3.internal.Util.EMPTY_BYTE_ARRAY;
            int i2 = data.getByte(i3) & 255;
            int code = HuffmanTables.codes[i2];
            byte codeLength = HuffmanTables.lengths[i2];

            bits <<= codeLength;
            bits |= code;
            bitsInBuffer += codeLength;

            while (bitsInBuffer >= 8) {
                bitsInBuffer -= 8;
                buffer.writeByte((int) (bits >> bitsInBuffer));
            }
        }

        // A partial last byte is filled with one bits. For example, 3 leftover bits are shifted up
        // by 5 and ORed with 255 >>> 3 = 31, which is five ones.
        if (bitsInBuffer > 0) {
            bits <<= 8 - bitsInBuffer;
            bits |= 255 >>> bitsInBuffer;
            buffer.writeByte((int) bits);
        }

        // The Huffman bytes are buffered first because their count must be written before them.
        ByteString result = ByteString.copyFrom(buffer.readByteArray(buffer.size));
        encodeInteger(result.size(), 127, 128);
        this.out.write(result);
    }

    public final void encodeHeaders(ArrayList headerBlock) {
        // A pending size change leads the block. The smallest size seen since the last update is
        // sent first when it is below the current budget, then the current budget. Both are
        // written with a 5-bit prefix and flag 32.
        if (this.pendingSizeUpdate) {
            int i = this.minTableSize;
            if (i < this.maxTableSize) {
                encodeInteger(i, 31, 32);
            }
            this.pendingSizeUpdate = false;
            this.minTableSize = Integer.MAX_VALUE;

            encodeInteger(this.maxTableSize, 31, 32);
        }

        int size = headerBlock.size();
        for (int i = 0; i < size; i++) {
            HeaderField header = (HeaderField) headerBlock.get(i);
            // Names are lowercased before any lookup, so matching ignores case, and the lowercased
            // form is the one written out.
            ByteString name = header.name.toAsciiLowercase();

            ByteString value = header.value;
            int nameIndex = -1;
            int valueIndex = -1;
            Integer index = StaticHeaderTable.map.get(name);
            if (index != null) {
                int intValue = index.intValue();
                // The static map gives a zero-based index, while HPACK indices start at 1, hence
                // the + 1.
                int position = intValue + 1;
                nameIndex = position;
                // Static entries 2 to 7 share their name with a neighbour that carries another
                // value. So both the matched entry and the next one are compared, to allow a full
                // indexed match.
                if (2 <= position && 7 >= position) {
                    HeaderField[] entries = StaticHeaderTable.entries;
                    if (Equality.areEqual(entries[position - 1].value, value)) {
                        valueIndex = position;
                    } else if (Equality.areEqual(entries[position].value, value)) {
                        valueIndex = intValue + 2;
                    }
                }
            }

            if (valueIndex == -1) {
                // Without a full static match, the dynamic table is scanned newest first. A full
                // match stops the scan, and a name-only match is kept only when no static name was
                // found.
                for (int i2 = this.headIndex + 1; i2 < this.headerTable.length; i2++) {
                    HeaderField entry2 = this.headerTable[i2];
                    entry2.getClass();

                    if (Equality.areEqual(entry2.name, name)) {
                        HeaderField entry3 = this.headerTable[i2];
                        entry3.getClass();

                        if (Equality.areEqual(entry3.value, value)) {
                            // Dynamic indices follow the static table: the newest entry, at
                            // headIndex + 1, gets StaticHeaderTable.entries.length + 1.
                            valueIndex = (i2 - this.headIndex) + StaticHeaderTable.entries.length;
                            break;
                        } else if (nameIndex == -1) {
                            nameIndex = (i2 - this.headIndex) + StaticHeaderTable.entries.length;
                        }
                    }
                }
            }

            // A full match writes only its index, with flag 128. An unknown name writes 64 and
            // both strings, and is stored. A PSEUDO_PREFIX name other than TARGET_AUTHORITY writes
            // its name index with a 4-bit prefix, then the value, and is not stored. Any other
            // known name writes its index with a 6-bit prefix and flag 64, then the value, and is
            // stored.
            if (valueIndex != -1) {
                encodeInteger(valueIndex, 127, 128);
            } else if (nameIndex == -1) {
                this.out.writeByte(64);
                encodeStringLiteral(name);
                encodeStringLiteral(value);
                addEntry(header);
            } else if (name.startsWith(HeaderField.PSEUDO_PREFIX) && !Equality.areEqual(HeaderField.TARGET_AUTHORITY, name)) {
                encodeInteger(nameIndex, 15, 0);
                encodeStringLiteral(value);
            } else {
                encodeInteger(nameIndex, 63, 64);
                encodeStringLiteral(value);
                addEntry(header);
            }
        }
    }

    /**
     * Writes value after the flag bits in addValue, using the low prefix bits that mask allows. A
     * larger value fills the prefix with mask and writes the remainder as 7-bit groups, lowest
     * first, with the high bit marking continuation. Example: 1337 with mask 31 writes 31, then
     * 154 (128 | 26), then 10.
     */
    public final void encodeInteger(int value, int mask, int addValue) {
        OutputSink2 excludedSink = this.out;
        if (value < mask) {
            excludedSink.writeByte(addValue | value);
            return;
        }

        excludedSink.writeByte(addValue | mask);
        value -= mask;

        while (value >= 128) {
            int b = value & 127;
            excludedSink.writeByte(128 | b);
            value >>>= 7;
        }
        excludedSink.writeByte(value);
    }
}
