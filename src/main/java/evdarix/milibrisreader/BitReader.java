package evdarix.milibrisreader;

/**
 * Reads a byte array bit by bit, most significant bit first, as media headers (AAC audio specific
 * config, AC-4 headers) are laid out.
 */
public final class BitReader {
    public byte[] data;
    private int byteOffset;
    private int bitOffset;

    public BitReader(byte[] data) {
        this.data = data;
    }

    public boolean readBit() {
        boolean bit = (data[byteOffset] & (0x80 >> bitOffset)) != 0;
        skipBits(1);
        return bit;
    }

    /** Reads up to 32 bits as an unsigned value; for example 4 bits 1010 give 10. */
    public int readBits(int numBits) {
        int value = 0;
        for (int i = 0; i < numBits; i++) {
            value = (value << 1) | (readBit() ? 1 : 0);
        }
        return value;
    }

    /** Moves to the start of the next byte unless already at a byte boundary. */
    public void alignToByte() {
        if (bitOffset != 0) {
            bitOffset = 0;
            byteOffset++;
        }
    }

    public void skipBits(int numBits) {
        int position = byteOffset * 8 + bitOffset + numBits;
        byteOffset = position / 8;
        bitOffset = position % 8;
    }

    /** The 12-bit entry count that starts at a bit offset, read without moving the position. */
    public int readCount(int offset) {
        int value = 0;
        for (int i = 0; i < 12; i++) {
            value = (value << 1) | (isBitSet(offset + i) ? 1 : 0);
        }
        return value;
    }

    /** Whether the bit at an offset from the start is set, read without moving the position. */
    public boolean isBitSet(int offset) {
        return (data[offset / 8] & (0x80 >> (offset % 8))) != 0;
    }
}
