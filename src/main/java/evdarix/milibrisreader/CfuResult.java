package evdarix.milibrisreader;

/**
 * The answer of a consent check for update: whether the consent must be asked again, or the
 * error that stopped the check.
 */
public final class CfuResult {
    /** True when the check failed; {@link #error} then says why. */
    public final boolean failed;
    /** Whether the consent must be asked again; null after a failure. */
    public final Boolean value;
    public final Throwable error;

    public CfuResult(Boolean needToUpdate) {
        this.failed = false;
        this.value = needToUpdate;
        this.error = null;
    }

    public CfuResult(Throwable error) {
        this.failed = true;
        this.value = null;
        this.error = error;
    }

    public Boolean getNeedToUpdate() {
        return value;
    }

    public boolean isFailure() {
        return failed;
    }
}
