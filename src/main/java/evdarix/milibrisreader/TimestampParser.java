/*
 * Reads a 33-bit value at a given offset after a series of header checks. Any failed check returns
 * -9223372036854775807L, which is Long.MIN_VALUE + 1.
 */
package evdarix.milibrisreader;

public abstract class TimestampParser {
    public static final ByteReader timestampReader = new ByteReader(4);

    public static long parseTimestamp(ByteReader byteReader, int i, int i2) {
        byteReader.setPosition(i);
        if (byteReader.bytesLeft() < 5) {
            return -9223372036854775807L;
        }
        int g = byteReader.readInt();
        // Requirements: bit 0x800000 is clear, bits 8 to 20 equal i2, and bit 0x20 is set. The
        // next byte must be at least 7, at least 7 bytes must remain, and the following byte must
        // have bit 0x10 set.
        if ((8388608 & g) != 0 || ((2096896 & g) >> 8) != i2 || (g & 32) == 0 || byteReader.readUnsignedByte() < 7 || byteReader.bytesLeft() < 7
                || (byteReader.readUnsignedByte() & 16) != 16) {
            return -9223372036854775807L;
        }
        byte[] bArr = new byte[6];
        byteReader.readInto(0, 6, bArr);
        // Joins bytes 0 to 3 and the top bit of byte 4 into 33 bits. For example, bytes 0, 0, 0,
        // 1, 0x80 give 2 | 1 = 3.
        return ((bArr[0] & 255L) << 25) | ((bArr[1] & 255L) << 17) | ((bArr[2] & 255L) << 9) | ((bArr[3] & 255L) << 1) | ((bArr[4] & 255L) >> 7);
    }
}
