/*
 * Shared supplier that creates one MeasurementFlags in its constructor, wraps it in a LazyHolder,
 * and returns the holder's value from get.
 */
package evdarix.milibrisreader;

public final class ReaderEngineSupplier implements ValueSupplier {

    public final LazyHolder provider;

    public static final ReaderEngineSupplier INSTANCE = new ReaderEngineSupplier();

    public ReaderEngineSupplier() {
        MeasurementFlags sessionRecorderFactory = new MeasurementFlags();
        this.provider = new LazyHolder(sessionRecorderFactory);
    }

    @Override
    public final Object get() {
        return (MeasurementFlags) provider.value;
    }
}
