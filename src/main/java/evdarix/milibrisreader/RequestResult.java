package evdarix.milibrisreader;

/**
 * Result of a request task that a result writer stores.
 */
public interface RequestResult {
    void write(byte[] bytes, int mode);
}
