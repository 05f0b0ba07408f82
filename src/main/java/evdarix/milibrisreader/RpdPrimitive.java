package evdarix.milibrisreader;

/** The primitive an {@link RpdFactory} builds: the key bytes, their version and the factory variant. */
public final class RpdPrimitive implements Primitive {
    public final byte[] data;
    public final int version;
    public final int variant;

    public RpdPrimitive(byte[] data, int version, int variant) {
        this.data = data;
        this.version = version;
        this.variant = variant;
    }
}
