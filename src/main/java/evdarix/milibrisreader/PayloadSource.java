package evdarix.milibrisreader;

/**
 * Supplies the bytes of a payload.
 */
public interface PayloadSource {
    byte[] getBytes();
}
