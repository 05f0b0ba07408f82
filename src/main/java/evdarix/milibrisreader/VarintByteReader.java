package evdarix.milibrisreader;

/**
 * Input that a variable-length integer is read from, byte range by byte range.
 */
public interface VarintByteReader {
    /** Reads length bytes into target at offset; false if the input ended first and that was allowed. */
    boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput);
}
