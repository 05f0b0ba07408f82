package evdarix.milibrisreader;

/** Base of the players: what each gives about the media it plays. */
public abstract class ReaderBase2 {
    public abstract Timeline getCurrentTimeline();

    public abstract int getCurrentPeriodIndex();
}
