package evdarix.milibrisreader;

/**
 * Unknown fields of a generated message, under the name the message classes use.
 */
public final class UnknownFields extends UnknownFieldStore {
    public static final UnknownFields DEFAULT_INSTANCE = new UnknownFields(false);

    private UnknownFields(boolean isMutable) {
        super(isMutable);
    }

    public static UnknownFields newInstance() {
        return new UnknownFields(true);
    }
}
