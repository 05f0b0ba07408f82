/*
 * Each zzb call reads the provider's a field as a goa, passes it to nl3.g, and returns it.
 */
package evdarix.milibrisreader;

public final class ProviderZzbAdapter implements x6d {
    public final y6d provider;

    public ProviderZzbAdapter(y6d provider) {
        this.provider = provider;
    }

    @Override
    public final Object zzb() {
        goa value = (goa) this.provider.a;
        nl3.g(value);
        return value;
    }
}
