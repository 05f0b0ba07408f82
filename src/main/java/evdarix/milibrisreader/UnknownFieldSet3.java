/*
 * Stores protobuf-style unknown fields as parallel arrays of tags and values; each tag packs the
 * field number in its upper bits and the wire type in its low three bits. Wire type 0 and 1 values
 * are Long, type 2 values are ValueIndex, type 3 values are nested UnknownFieldSet3 groups and
 * type 5 values are Integer. addField appends while the set is mutable, getSerializedSize computes
 * the encoded size and memoizes it, and writeTo emits each field through the dispatcher's
 * CodedOutput delegate. equals and hashCode look only at the first count entries, in order.
 */
package evdarix.milibrisreader;

import java.util.Arrays;

public final class UnknownFieldSet3 {

    /**
     * Shared empty instance with zero-length arrays and mutable false, so addField on it goes to
     * Invariants.ensureMutable and adds nothing.
     */
    public static final UnknownFieldSet3 DEFAULT_INSTANCE = new UnknownFieldSet3(0, new int[0], new Object[0], false);
    public int count;
    public int[] tags;
    public Object[] values;

    public UnknownFieldSet3(int count, int[] tags, Object[] values, boolean mutable) {
        this.count = count;
        this.tags = tags;
        this.values = values;
        this.mutable = mutable;
    }

    public boolean mutable;

    /**
     * New mutable set with room for 8 fields before the first growth.
     */
    public static UnknownFieldSet3 newInstance() {
        return new UnknownFieldSet3(0, new int[8], new Object[8], true);
    }

    /**
     * -1 marks a size not yet computed. The first getSerializedSize stores its total here, and
     * later calls return it directly.
     */
    public int memoizedSize = -1;

    public final int getSerializedSize() {
        int tagFieldNumber;
        int i = memoizedSize;
        if (i == -1) {
            i = 0;
            for (int i2 = 0; i2 < this.count; i2++) {
                int tag = this.tags[i2];
                // For example, tag 26 gives field number 26 >>> 3 = 3 and wire type 26 & 7 = 2,
                // which is length-delimited.
                tagFieldNumber = tag >>> 3;
                int tagWireType = tag & 7;
                if (tagWireType == 0) {
                    long longValue = (Long) this.values[i2];
                    int tagSize = CodedOutput.computeTagSize(tagFieldNumber << 3);
                    i = CodedOutput.computeInt64Size(longValue) + tagSize + i;
                } else if (tagWireType == 1) {
                    ((Long) this.values[i2]).getClass();
                    i = MiscUtils.sumHashes(tagFieldNumber << 3, 8, i);
                } else if (tagWireType == 2) {
                    ValueIndex valueIndex = (ValueIndex) this.values[i2];
                    tag = CodedOutput.computeTagSize(tagFieldNumber << 3);
                    int size = valueIndex.size();
                    i = SizeUtils.addLengthDelimited(size, size, tag, i);
                } else if (tagWireType == 3) {
                    // group: start and end tag around the nested set
                    tag = CodedOutput.computeFieldTagSize(tagFieldNumber);
                    tag += tag;
                    tag += ((UnknownFieldSet3) this.values[i2]).getSerializedSize();
                    i += tag;
                } else if (tagWireType == 5) {
                    ((Integer) this.values[i2]).getClass();
                    i = MiscUtils.sumHashes(tagFieldNumber << 3, 4, i);
                } else {
                    // Wire types 4, 6 and 7 end here; 0 is returned and nothing is memoized.
                    Invariants.fail(ErrorMessages.message());
                    return 0;
                }
            }
            this.memoizedSize = i;
            return i;
        }
        return i;
    }

    public final void addField(int tag, Object value) {
        if (mutable) {
            int count = this.count;
            int[] tags = this.tags;
            if (count == tags.length) {
                // grow by half, or by 8 while still small
                int newLength = count + (count < 4 ? 8 : count >> 1);
                this.tags = Arrays.copyOf(tags, newLength);
                values = Arrays.copyOf(values, newLength);
            }
            int[] currentTags = this.tags;
            int index = this.count;
            currentTags[index] = tag;
            values[index] = value;
            this.count = index + 1;
            return;
        }
        // On an immutable set the field is not stored.
        Invariants.ensureMutable();
    }

    public final void writeTo(AppEventDispatcher appEventDispatcher) throws java.io.IOException {
        // An empty set writes nothing.
        if (this.count != 0) {
            for (int i2 = 0; i2 < this.count; i2++) {
                int i3 = this.tags[i2];
                Object value = this.values[i2];
                int fieldNumber = i3 >>> 3;
                int tagWireType = i3 & 7;
                if (tagWireType == 0) {
                    long longValue = ((Long) value).longValue();
                    ((CodedOutput) appEventDispatcher.delegate).writeUInt64(fieldNumber, longValue);
                } else if (tagWireType == 1) {
                    long longValue = ((Long) value).longValue();
                    ((CodedOutput) appEventDispatcher.delegate).writeFixed64(fieldNumber, longValue);
                } else if (tagWireType == 2) {
                    // The length-delimited value is copied into a ByteString before it is written.
                    appEventDispatcher.writeBytesField(fieldNumber, ByteString.copyFrom(((ValueIndex) value).toByteArray()));
                } else if (tagWireType == 3) {
                    ((CodedOutput) appEventDispatcher.delegate).writeTag(fieldNumber, 3);
                    ((UnknownFieldSet3) value).writeTo(appEventDispatcher);
                    ((CodedOutput) appEventDispatcher.delegate).writeTag(fieldNumber, 4);
                } else if (tagWireType == 5) {
                    int intValue = ((Integer) value).intValue();
                    ((CodedOutput) appEventDispatcher.delegate).writeFixed32(fieldNumber, intValue);
                } else {
                    Failures.raise(ErrorMessages.message());
                    return;
                }
            }
        }
    }

    @Override
    public final boolean equals(Object obj) {
        // Compares count first, then tags and then values element by element with equals. Array
        // slots past count are ignored, so sets with different capacities can still be equal.
        boolean z = true;
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof UnknownFieldSet3)) {
            return false;
        }
        UnknownFieldSet3 unknownFieldSet = (UnknownFieldSet3) obj;
        int count = this.count;
        if (count != unknownFieldSet.count) {
            return false;
        }
        int[] iArr = this.tags;
        int[] iArr2 = unknownFieldSet.tags;
        int i = 0;
        for (int i2 = 0; i2 < count; i2++) {
            if (iArr[i2] != iArr2[i2]) {
                return false;
            }
        }
        Object[] objArr = this.values;
        Object[] objArr2 = unknownFieldSet.values;
        int i3 = this.count;
        while (i < i3) {
            if (objArr[i].equals(objArr2[i])) {
                i++;
            } else {
                return false;
            }
        }
        return z;
    }

    @Override
    public final int hashCode() {
        int i;
        int i2 = this.count;
        // Starts from (17 * 31 + count) * 31, then folds in a tag hash and a value hash, each
        // seeded with 17. For an empty set this gives 527 * 31 = 16337, then (16337 + 17) * 31 =
        // 506974, plus 17 = 506991.
        int i3 = (i2 + 527) * 31;
        int[] iArr = this.tags;
        int i4 = 17;
        int i5 = 17;
        for (i = 0; i < i2; i++) {
            i5 = (i5 * 31) + iArr[i];
        }
        i5 = (i3 + i5) * 31;
        Object[] objArr = this.values;
        i2 = this.count;
        for (i = 0; i < i2; i++) {
            i4 = (i4 * 31) + objArr[i].hashCode();
        }
        return i5 + i4;
    }
}
