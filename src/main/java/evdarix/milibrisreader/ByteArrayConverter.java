package evdarix.milibrisreader;

/**
 * Converts between raw bytes and the data a loader works with. An implementation supplies the
 * direction it serves; the other throws.
 */
public interface ByteArrayConverter {
    /** The data read from {@code bytes}. */
    default Object convert(byte[] bytes) {
        throw new UnsupportedOperationException();
    }

    /** The class of what {@link #convert} returns. */
    default Class getDataClass() {
        throw new UnsupportedOperationException();
    }

    /** The bytes of {@code data}. */
    default byte[] toByteArray(Object data) {
        throw new UnsupportedOperationException();
    }
}
