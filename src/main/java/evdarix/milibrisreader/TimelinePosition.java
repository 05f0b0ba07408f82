package evdarix.milibrisreader;

/** Scratch window and period a position tracker reads timelines into, kept to avoid new objects on each read. */
public final class TimelinePosition {
    public final PlaybackWindow window = new PlaybackWindow();
    public final TimelinePeriod period = new TimelinePeriod();
}
