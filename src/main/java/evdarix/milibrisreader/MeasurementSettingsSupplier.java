package evdarix.milibrisreader;

/** Gives the loaded {@link MeasurementSettings}, loading the class on first use. */
public final class MeasurementSettingsSupplier {
    public static final MeasurementSettingsSupplier INSTANCE = new MeasurementSettingsSupplier();

    private MeasurementSettingsSupplier() {
    }

    public Class<MeasurementSettings> get() {
        return MeasurementSettings.class;
    }
}
