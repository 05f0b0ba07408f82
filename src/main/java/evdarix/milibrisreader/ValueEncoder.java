package evdarix.milibrisreader;

/**
 * Writes one value into an encoding context (for instance the fields of a record); a double is
 * handed to {@link #encode} boxed.
 */
public interface ValueEncoder {
    void encode(Object value, Object context);

    default void encodeDouble(double value) {
        encode(value, this);
    }

    default void encodeInt(int value) {
        encode(value, this);
    }
}
