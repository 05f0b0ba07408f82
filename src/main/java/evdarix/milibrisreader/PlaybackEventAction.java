package evdarix.milibrisreader;

/**
 * Reports one player event with an int and two longs to an analytics listener: kind 1 an audio
 * underrun (buffer size, buffer duration, time since the last feed), kind 0 a bandwidth estimate
 * (load time, bytes loaded, bitrate).
 */
public final class PlaybackEventAction implements Action {
    public final Object eventTime;
    public final int intValue;
    public final long firstLong;
    public final long secondLong;
    public final int kind;

    public PlaybackEventAction(Object eventTime, int intValue, long firstLong, long secondLong, int kind) {
        this.eventTime = eventTime;
        this.intValue = intValue;
        this.firstLong = firstLong;
        this.secondLong = secondLong;
        this.kind = kind;
    }

    @Override
    public void invoke(Object listener) {
        PlaybackAnalytics.Listener analyticsListener = (PlaybackAnalytics.Listener) listener;
        if (kind == 1) {
            analyticsListener.onAudioUnderrun(eventTime, intValue, firstLong, secondLong);
        } else {
            analyticsListener.onBandwidthEstimate(eventTime, intValue, firstLong, secondLong);
        }
    }
}
