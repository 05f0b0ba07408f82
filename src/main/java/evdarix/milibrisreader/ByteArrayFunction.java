package evdarix.milibrisreader;

/**
 * Turns a value into (or hands on) the bytes a caller writes or hashes.
 */
public interface ByteArrayFunction {
    Object apply(Object value);
}
