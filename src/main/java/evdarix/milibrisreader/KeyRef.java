package evdarix.milibrisreader;

/** A key, holding its secret material. */
public final class KeyRef {
    public final Object material;

    public KeyRef(Object material) {
        this.material = material;
    }
}
