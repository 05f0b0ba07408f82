package evdarix.milibrisreader;

/**
 * A rollout the app is in: which rollout, which of its variants, and the parameter it sets.
 */
public final class RolloutEntryData extends RolloutEntry {
    public final String rolloutId;
    public final String variantId;
    public final String parameterKey;
    public final String parameterValue;
    public final long templateVersion;

    public RolloutEntryData(String rolloutId, String variantId, String parameterKey, String parameterValue, long templateVersion) {
        this.rolloutId = rolloutId;
        this.variantId = variantId;
        this.parameterKey = parameterKey;
        this.parameterValue = parameterValue;
        this.templateVersion = templateVersion;
    }
}
