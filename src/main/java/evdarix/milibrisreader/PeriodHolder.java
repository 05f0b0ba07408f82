package evdarix.milibrisreader;

/**
 * A period of a timeline that the player fills in and reuses, which also keeps the timeline it
 * was last taken from.
 */
public class PeriodHolder extends TimelinePeriod {
    public Timeline timeline;
}
