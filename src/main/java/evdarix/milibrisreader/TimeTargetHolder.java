package evdarix.milibrisreader;

/**
 * Holds the {@link TimeTarget} a {@link DispatchTask} hands its time on to.
 */
public final class TimeTargetHolder {
    public final TimeTarget target;

    public TimeTargetHolder(TimeTarget target) {
        this.target = target;
    }
}
