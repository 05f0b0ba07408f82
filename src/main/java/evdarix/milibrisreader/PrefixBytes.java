package evdarix.milibrisreader;

import java.nio.ByteBuffer;

/** The output prefixes of a key: none, or a start byte (1 for Tink, 0 for legacy) and the key id. */
public final class PrefixBytes {
    public static final ByteSequence EMPTY = ByteSequence.EMPTY;

    private PrefixBytes() {
    }

    public static ByteSequence forTink(int keyId) {
        return ByteSequence.copyFrom(ByteBuffer.allocate(5).put((byte) 1).putInt(keyId).array());
    }

    public static ByteSequence forLegacy(int keyId) {
        return ByteSequence.copyFrom(ByteBuffer.allocate(5).put((byte) 0).putInt(keyId).array());
    }
}
