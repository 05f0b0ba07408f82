package evdarix.milibrisreader;

/**
 * Turns raw bytes into the resource handed around, and frees such a resource afterwards.
 */
public interface ByteWrapper {
    Object wrap(byte[] bytes);

    void release(Object res);
}
