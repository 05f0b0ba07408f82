package evdarix.milibrisreader;

/**
 * Encodes one object's fields into the encoding context it is given.
 */
public interface EncodeCallback {
    void encode(Object obj, Object context);
}
