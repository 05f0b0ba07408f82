package evdarix.milibrisreader;

/**
 * The mobile ads SDK's experiment flags, read from its flag store.
 */
public final class ExperimentFlags {
    public static final AdsFlags.Flag experimentEnabled = new AdsFlags.Flag("gads:experiment:enabled", Boolean.FALSE);

    private ExperimentFlags() {
    }
}
