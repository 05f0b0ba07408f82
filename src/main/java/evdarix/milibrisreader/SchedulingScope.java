package evdarix.milibrisreader;

/**
 * Schedules background downloads for the home-screen widgets.
 */
public interface SchedulingScope {
}
