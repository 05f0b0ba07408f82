package evdarix.milibrisreader;

/**
 * Collects the value and count of a {@link CompositeKey} before it is built.
 */
public final class CompositeBuilder {
    public Object value;
    public Object count;

    public CompositeKey build() {
        return new CompositeKey(this);
    }
}
