package evdarix.milibrisreader;

/** Tracks the player's queue of media periods and the one playing now. */
public final class PeriodQueueTracker {
    public Object queue = new PeriodList();
    public MediaPeriodKey playingPeriod;
    public Object firstPeriod;
    public Object selectedPeriod;
    public Object currentPeriod;
    public Object periodInfo = new TimelinePeriod();
    /** The timeline the queued periods were last seen in. */
    public Timeline timeline;

    public void updateForPlayer(Timeline timeline) {
        this.timeline = timeline;
    }

    public void update(Timeline timeline) {
        updateForPlayer(timeline);
    }
}
