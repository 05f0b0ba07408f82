package evdarix.milibrisreader;

/**
 * The value LazySupplier builds once and hands out to every caller of get.
 */
public final class ProvidedValue {
    @Override
    public String toString() {
        return "ProvidedValue@" + Integer.toHexString(System.identityHashCode(this));
    }
}
