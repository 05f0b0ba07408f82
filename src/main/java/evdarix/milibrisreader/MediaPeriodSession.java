package evdarix.milibrisreader;

/**
 * A playback session of one window, or of one ad in it: its id, where it plays and whether it has
 * been prepared and started. A windowSequenceNumber of -1 means not yet known.
 */
public final class MediaPeriodSession {
    public final MediaPeriodTracker tracker;
    public final String sessionId;
    public final int windowIndex;
    public final PeriodId mediaPeriodId;
    public long windowSequenceNumber;
    public boolean isPrepared;
    public boolean isStarted;

    public MediaPeriodSession(MediaPeriodTracker tracker, String sessionId, int windowIndex, PeriodId mediaPeriodId) {
        this.tracker = tracker;
        this.sessionId = sessionId;
        this.windowIndex = windowIndex;
        this.windowSequenceNumber = mediaPeriodId == null ? -1 : mediaPeriodId.windowSequenceNumber;
        // Only ad periods are kept; a content session is identified by its window alone.
        this.mediaPeriodId = mediaPeriodId != null && mediaPeriodId.isAd() ? mediaPeriodId : null;
    }
}
