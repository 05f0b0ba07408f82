package evdarix.milibrisreader;

/** Tracks the player's queue of media periods and the one playing now. */
public final class PeriodQueueTracker {
    public Object queue = new PeriodList();
    public MediaPeriodKey playingPeriod;
}
