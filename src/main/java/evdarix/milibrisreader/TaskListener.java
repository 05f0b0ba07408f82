package evdarix.milibrisreader;

/**
 * Told when a task for a media period starts, completes or fails; the first argument is the
 * window index the period belongs to.
 */
public interface TaskListener {
    void onStarted(Integer windowIndex, TaggedPeriodId periodId);

    void onCompleted(Integer windowIndex, TaggedPeriodId periodId);

    void onFailed(Integer windowIndex, TaggedPeriodId periodId);
}
