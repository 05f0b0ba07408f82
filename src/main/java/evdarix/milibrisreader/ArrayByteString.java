/*
 * Wraps a byte array as a read-only byte sequence that exposes only its first length bytes. Reads
 * through byteAt are bounds-checked against that length, while internalByteAt reads the array
 * directly.
 */
package evdarix.milibrisreader;

public final class ArrayByteString extends ValueList {

    public final int length;

    public ArrayByteString(byte[] bArr, int i) {
        super(bArr);
        // The requested length is checked against the array's real size before it is stored.
        ValueList.checkRange(0, i, bArr.length);
        this.length = i;
    }

    @Override
    public final byte byteAt(int i) {
        int length = this.length;
        // OR-ing the two values gives a negative result when either i is negative or i is at or
        // past length, so one comparison covers both bounds; e.g. with length 4 and i = 4, 4 - 5 =
        // -1 fails, while i = 3 gives 0 | 3 = 3 and passes.
        if (((length - (i + 1)) | i) >= 0) {
            return bytes[i];
        }
        if (i < 0) {
            // The 11 is the length of "Index < 0: ", so the builder is sized for the prefix plus
            // the digits of i.
            int capacity = String.valueOf(i).length() + 11;
            String message = StringHelper.concat(i, "Index < 0: ", new StringBuilder(capacity));
            throw new ArrayIndexOutOfBoundsException(message);
        }
        // The 18 covers "Index > length: " (16 characters) plus ", " (2), plus the digits of both
        // numbers.
        int capacity = String.valueOf(i).length() + 18 + String.valueOf(length).length();
        String message = MiscUtils.buildKeyedString(i, length, "Index > length: ", ", ", new StringBuilder(capacity));
        throw new ArrayIndexOutOfBoundsException(message);
    }

    @Override
    public final byte internalByteAt(int i) {
        return bytes[i];
    }

    @Override
    public final int size() {
        return this.length;
    }
}
