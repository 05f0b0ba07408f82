package evdarix.milibrisreader;

/**
 * Schedules an update once at a time: updateScheduled is set while one is pending and cleared when
 * it runs.
 */
public class UpdateScheduler {
    public boolean updateScheduled;
}
