/*
 * Singleton ValueSupplier whose get casts its LazyHolder's value to SharedReader; the holder wraps
 * a SharedReader built when INSTANCE is constructed.
 */
package evdarix.milibrisreader;

public final class SharedReaderProvider implements ValueSupplier {
    public static final SharedReaderProvider INSTANCE = new SharedReaderProvider();
    public final LazyHolder provider = new LazyHolder(new SharedReader());

    @Override
    public final Object get() {
        return (SharedReader) provider.value;
    }
}
