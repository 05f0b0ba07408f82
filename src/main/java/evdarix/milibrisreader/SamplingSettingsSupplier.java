package evdarix.milibrisreader;

/** Gives the loaded {@link SamplingSettings}, loading the class on first use. */
public final class SamplingSettingsSupplier {
    public static final SamplingSettingsSupplier INSTANCE = new SamplingSettingsSupplier();

    private SamplingSettingsSupplier() {
    }

    public Class<SamplingSettings> get() {
        return SamplingSettings.class;
    }
}
