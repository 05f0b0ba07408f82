package evdarix.milibrisreader;

/** When a playback session event happened (elapsed real time, ms) and in which window. */
public final class EventInfo {
    public final long realtimeMs;
    public final int windowIndex;

    public EventInfo(long realtimeMs, int windowIndex) {
        this.realtimeMs = realtimeMs;
        this.windowIndex = windowIndex;
    }
}
