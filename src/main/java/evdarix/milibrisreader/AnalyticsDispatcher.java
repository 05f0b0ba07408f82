package evdarix.milibrisreader;

/** Analytics of a player that also remembers whether its first seek has been reported. */
public class AnalyticsDispatcher extends PlaybackAnalytics {
    public boolean seekReported;
}
