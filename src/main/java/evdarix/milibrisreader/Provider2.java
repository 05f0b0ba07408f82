package evdarix.milibrisreader;

/** An injection provider of one dependency. */
public interface Provider2 extends LazyProvider {
    /** A provider that creates its value once, on first request, and reuses it after. */
    static Provider2 cached(Provider2 provider) {
        return ScopedProvider.of(provider);
    }

    /** A lazy value that asks the provider once, on its first read. */
    static LazyValue lazy(javax.inject.Provider<?> provider) {
        return new LazyValue(provider::get);
    }
}
