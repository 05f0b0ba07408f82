package evdarix.milibrisreader;

/** How far a seek may land before or after the asked position (microseconds), to reach a key frame. */
public final class SeekParams {
    public final long toleranceBefore;
    public final long toleranceAfter;

    public SeekParams(long toleranceBefore, long toleranceAfter) {
        this.toleranceBefore = toleranceBefore;
        this.toleranceAfter = toleranceAfter;
    }
}
