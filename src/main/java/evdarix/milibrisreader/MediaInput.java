package evdarix.milibrisreader;

/**
 * A media stream read by extractors: bytes are read at the read position, or peeked ahead of it
 * without being consumed. The default methods are the other names extractors call these by.
 */
public interface MediaInput {
    /** The stream length in bytes, or -1 when unknown. */
    long getLength();

    long getPosition();

    long getPeekPosition();

    void resetPeekPosition();

    /**
     * Peeks length bytes into target at offset. Returns false when the input ends before the
     * first byte and allowEndOfInput is true; ending anywhere else is an error.
     */
    boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput);

    /** Reads length bytes into target at offset, with the same end rule as peekFully. */
    boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput);

    /** Moves the peek position length bytes on without copying them. */
    void advancePeekPosition(int length);

    /** Skips length bytes at the read position. */
    void skipFully(int length);

    default boolean peek(byte[] target, int offset, int length, boolean allowEndOfInput) {
        return peekFully(target, offset, length, allowEndOfInput);
    }

    default boolean peekAllowingEnd(byte[] target, int offset, int length, boolean allowEndOfInput) {
        return peekFully(target, offset, length, allowEndOfInput);
    }

    default void peekFully(int offset, int length, byte[] target) {
        peekFully(target, offset, length, false);
    }

    default void peekInto(int offset, int length, byte[] target) {
        peekFully(target, offset, length, false);
    }

    default void peekBytes(int offset, int length, byte[] target) {
        peekFully(target, offset, length, false);
    }

    default void readFully(int offset, int length, byte[] target) {
        readFully(target, offset, length, false);
    }

    default void advancePeek(int length) {
        advancePeekPosition(length);
    }

    default void skipPeek(int length) {
        advancePeekPosition(length);
    }
}
