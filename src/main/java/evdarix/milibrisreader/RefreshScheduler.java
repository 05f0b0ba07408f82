package evdarix.milibrisreader;

/**
 * Schedules a refresh once at a time: refreshScheduled is set while one is pending and cleared
 * when it runs.
 */
public class RefreshScheduler {
    public boolean refreshScheduled;
}
