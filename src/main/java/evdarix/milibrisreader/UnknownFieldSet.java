/*
 * Growable pair of parallel arrays holding protocol-buffer fields, each stored as a packed tag and
 * a value. The tag is (field number << 3) | wire type, and the wire type decides whether the value
 * is read as a long, an int, a ByteString or a nested UnknownFieldSet. addField appends while the
 * set is mutable. getSerializedSize sums encoded sizes and caches the total, and writeTo emits
 * fields to a CodedOutputStream in insertion order.
 */
package evdarix.milibrisreader;

import java.io.IOException;
import java.util.Arrays;

public final class UnknownFieldSet {
    /**
     * Shared empty, immutable set; calling addField on it goes to Analytics.unsupported.
     */
    public static final UnknownFieldSet EMPTY = new UnknownFieldSet(0, new int[0], new Object[0], false);

    /**
     * Number of slots in use. The tags and values arrays may be longer than this.
     */
    public int count;

    public int[] tags;
    public Object[] values;

    public boolean mutable;

    /**
     * -1 means the size has not been computed yet.
     */
    public int memoizedSize = -1;

    public UnknownFieldSet(int count, int[] tags, Object[] objects, boolean
            isMutable) {
        this.count = count;
        this.tags = tags;
        this.values = objects;
        this.mutable = isMutable;
    }

    /**
     * Grows to the larger of the requested size and 1.5 times count, never below 8. With count 10
     * and a request for 11, the arrays grow to 15. With count 0 and a request for 1, they grow to
     * 8. Both arrays are copied together so their indices stay paired.
     */
    public final void ensureCapacity(int i) {
        int[] iArr = this.tags;
        if (i > iArr.length) {
            int i2 = this.count;
            int i3 = (i2 / 2) + i2;
            if (i3 >= i) {
                i = i3;
            }
            if (i < 8) {
                i = 8;
            }
            this.tags = Arrays.copyOf(iArr, i);
            this.values = Arrays.copyOf(this.values, i);
        }
    }

    // The computed size is cached in memoizedSize.
    public final int getSerializedSize() {
        int memoizedSize = this.memoizedSize;
        if (memoizedSize != -1) {
            return memoizedSize;
        }

        memoizedSize = 0;
        for (int i = 0; i < count; i++) {
            // For example, tag 26 (binary 11010) is field 3 with wire type 2.
            int fieldNumber = tags[i] >>> 3;
            int tagType = tags[i] & 7;
            int sizeToCompute = 0;

            switch (tagType) {
                case 0: // wire-format 0 = varint
                    // The varint length depends on the value: 1 byte for values below 128 and up
                    // to 10 bytes for large or negative longs.
                    sizeToCompute = CodedOutputStream.computeTagSize(fieldNumber)
                            + CodedOutputStream.computeUInt64SizeNoTag((long) values[i]);
                    break;

                case 1: // wire-format 1 = 64-bit
                    sizeToCompute = CodedOutputStream.computeTagSize(fieldNumber) + 8;
                    break;

                case 2: // wire-format 2 = length-delimited
                    final ByteString bytes = (ByteString) values[i];
                    sizeToCompute = CodedOutputStream.computeBytesSize(fieldNumber, bytes);
                    break;

                case 3: // wire-format 3 = start group
                    // A group is framed by a start tag and an end tag with the same field number
                    // and equal size. The size is therefore twice the tag size plus the nested
                    // set's own size, which is computed recursively.
                    sizeToCompute = (CodedOutputStream.computeTagSize(fieldNumber) * 2) + ((UnknownFieldSet) values[i]).getSerializedSize();
                    break;

                case 5: // wire-format 5 = 32-bit
                    sizeToCompute = CodedOutputStream.computeTagSize(fieldNumber) + 4;
                    break;

                default:
                    // Any other wire type is reported through ParserErrors.rethrow, and no size is
                    // cached in that case.
                    ParserErrors.rethrow(ProtocolParseException.invalidWireType());
                    return 0;
            }
            memoizedSize += sizeToCompute;
        }
        this.memoizedSize = memoizedSize;
        return memoizedSize;
    }

    public final void addField(int i, Object object) {
        if (mutable) {
            // Capacity is ensured first so that index count is inside both arrays before writing.
            ensureCapacity(count + 1);
            tags[count] = i;
            values[count] = object;
            count++;
        } else {
            // Immutable sets do not store the field and go to Analytics.unsupported instead.
            Analytics.unsupported();
        }
    }

    public final void writeTo(TypedWrapper typedWrapper) throws IOException {
        // An empty set writes nothing and never reads typedWrapper.target.
        if (count == 0) return;

        // The target must be a CodedOutputStream. The same wrapper is passed down when nested
        // groups are written.
        final CodedOutputStream codedOutputStream = (CodedOutputStream) typedWrapper.target;

        for (int i = 0; i < count; i++) {
            int tag = tags[i];
            final Object value = values[i];
            final int fieldNumber = tag >>> 3;

            switch (tag & 7) {
                case 0: // wire-format 0 = varint
                    codedOutputStream.writeUInt64(fieldNumber, (long) value);
                    break;

                case 1: // wire-format 1 = 64-bit
                    codedOutputStream.writeFixed64(fieldNumber, (long) value);
                    break;

                case 2: // wire-format 2 = length-delimited
                    codedOutputStream.writeBytes(fieldNumber, (ByteString) value);
                    break;

                case 3: // wire-format 3 = start group
                    // Raw wire types 3 and 4 are the start-group and end-group markers that
                    // bracket the nested set's fields.
                    codedOutputStream.writeTag(fieldNumber, 3);
                    ((UnknownFieldSet) value).writeTo(typedWrapper);
                    codedOutputStream.writeTag(fieldNumber, 4);
                    break;

                case 5: // wire-format 5 = 32-bit
                    codedOutputStream.writeFixed32(fieldNumber, (int) value);
                    break;

                default:
                    ParserErrors.rethrow(ProtocolParseException.invalidWireType());
                    return;
            }
        }
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof UnknownFieldSet)) {
            return false;
        }

        final UnknownFieldSet other = (UnknownFieldSet) obj;
        final int count = this.count;
        // Only the first count entries are compared, so spare array capacity never affects
        // equality. Values are compared with equals, so a null value makes this throw.
        if (count != other.count) {
            return false;
        }

        final int[] currentTags = this.tags;
        final int[] otherTags = other.tags;
        for (int i = 0; i < count; i++) {
            if (currentTags[i] != otherTags[i]) {
                return false;
            }
        }

        final Object[] currentValues = this.values;
        final Object[] otherValues = other.values;
        for (int i = 0; i < count; i++) {
            if (!currentValues[i].equals(otherValues[i])) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Mixes in the count, then a hash of the used tags, then a hash of the used values. This
        // covers the same entries that equals compares, so equal sets hash alike.
        int result = 17;
        final int count = this.count;
        result = 31 * result + count;

        final int[] tags = this.tags;
        int localResult = 17;
        for (int i = 0; i < count; i++) {
            localResult = 31 * localResult + tags[i];
        }
        result = 31 * result + localResult;

        final Object[] values = this.values;
        localResult = 17;
        for (int i = 0; i < count; i++) {
            localResult = 31 * localResult + values[i].hashCode();
        }
        result = 31 * result + localResult;

        return result;
    }

}
