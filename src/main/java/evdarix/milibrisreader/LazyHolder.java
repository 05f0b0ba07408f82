package evdarix.milibrisreader;

/** Holds a value built up front for a supplier that hands it out on request. */
public final class LazyHolder {
    public final Object value;

    public LazyHolder(Object value) {
        this.value = value;
    }
}
