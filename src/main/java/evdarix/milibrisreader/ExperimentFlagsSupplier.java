package evdarix.milibrisreader;

/**
 * Supplies the mobile ads experiment flags; reading them through it makes sure they are loaded.
 */
public final class ExperimentFlagsSupplier {
    public static final ExperimentFlagsSupplier instance = new ExperimentFlagsSupplier();

    private ExperimentFlagsSupplier() {
    }

    public Class<ExperimentFlags> get() {
        return ExperimentFlags.class;
    }
}
