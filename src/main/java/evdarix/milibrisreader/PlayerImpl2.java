package evdarix.milibrisreader;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's state on the application thread: the playback info it shows, the media source
 * holders of its playlist, the operations still to be acknowledged by the playback thread, and the
 * discontinuity reasons waiting for the next applied update.
 */
public final class PlayerImpl2 {
    public MediaPeriodInfo playbackInfo;
    public final List<PeriodHolder> mediaSourceHolders = new ArrayList<>();
    public final TimelinePeriod period = new TimelinePeriod();
    public int pendingOperationAcks;
    public boolean pendingDiscontinuity;
    public int pendingDiscontinuityReason;
    public int maskingWindowIndex = -1;
    public long maskingWindowPositionMs;
    public long lastDiscontinuityPositionUs = -9223372036854775807L;

    /** The window of the current period, or the masked window while the timeline is empty. */
    public int currentWindowIndex() {
        if (playbackInfo == null || playbackInfo.timeline.isEmpty()) {
            return maskingWindowIndex == -1 ? 0 : maskingWindowIndex;
        }
        return playbackInfo.timeline.getPeriodByUid(playbackInfo.periodId.periodUid, period).windowIndex;
    }

    /** Applies new playback info, keeping the discontinuity position it reports. */
    public void updatePlaybackInfo(MediaPeriodInfo newInfo, int timelineChangeReason, boolean positionDiscontinuity, int discontinuityReason, long discontinuityWindowStartPositionUs, int oldMaskingWindowIndex, boolean repeatCurrentMediaItem) {
        this.playbackInfo = newInfo;
        if (positionDiscontinuity) {
            this.lastDiscontinuityPositionUs = discontinuityWindowStartPositionUs;
        }
    }
}
