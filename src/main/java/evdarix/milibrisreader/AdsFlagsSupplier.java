package evdarix.milibrisreader;

/**
 * Supplies the mobile ads flags; reading them through it makes sure the flag class is loaded.
 */
public final class AdsFlagsSupplier {
    public static final AdsFlagsSupplier instance = new AdsFlagsSupplier();

    private AdsFlagsSupplier() {
    }

    public Class<AdsFlags> get() {
        return AdsFlags.class;
    }
}
