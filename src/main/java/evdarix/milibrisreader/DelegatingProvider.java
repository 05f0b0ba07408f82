/*
 * Adapts a Provider2: get casts the source's value to ProviderResult and returns its unwrap()
 * result.
 */
package evdarix.milibrisreader;

public final class DelegatingProvider implements ResultSupplier, Provider2 {
    public final Provider2 source;

    public DelegatingProvider(Provider2 provider2) {
        this.source = provider2;
    }

    @Override
    public final Result2 get() {
        return ((ProviderResult) this.source.get()).unwrap();
    }
}
