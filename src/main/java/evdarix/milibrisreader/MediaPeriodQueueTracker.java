package evdarix.milibrisreader;

/**
 * Tracks the player's queue of media periods for analytics: the queued ids, the playing, reading
 * and current ones, and the timeline each was last seen in.
 */
public final class MediaPeriodQueueTracker {
    public final PeriodHolder period;
    public Object mediaPeriods = new MediaPeriodIdList();
    public Object periodTimelines = new PeriodTimelineMap();
    public Object currentPeriodId;
    public Object playingPeriodId;
    public Object readingPeriodId;

    public MediaPeriodQueueTracker(PeriodHolder period) {
        this.period = period;
    }

    /** The queued period the player is in now, the playing one when the queue is empty, or null. */
    public static PeriodId resolveCurrentPeriodId(ThreadGuardedPlayer player, MediaPeriodIdList queue, PeriodId playingPeriodId, PeriodHolder period) {
        Extras timeline = player.getCurrentExtras();
        Object currentPeriodUid = timeline.isEmpty() ? null : timeline.getUidOfPeriod(player.getCurrentPeriodIndex());
        boolean playingAd = player.isPlayingAd();
        int adGroupIndex = player.getCurrentAdGroupIndex();
        int adIndexInAdGroup = player.getCurrentAdIndexInAdGroup();
        for (PeriodId periodId : queue) {
            if (isMatching(periodId, currentPeriodUid, playingAd, adGroupIndex, adIndexInAdGroup)) {
                return periodId;
            }
        }
        if (queue.isEmpty() && playingPeriodId != null
                && isMatching(playingPeriodId, currentPeriodUid, playingAd, adGroupIndex, adIndexInAdGroup)) {
            return playingPeriodId;
        }
        return null;
    }

    private static boolean isMatching(PeriodId periodId, Object periodUid, boolean playingAd, int adGroupIndex, int adIndexInAdGroup) {
        if (!periodId.periodUid.equals(periodUid)) {
            return false;
        }
        return playingAd ? periodId.adGroupIndex == adGroupIndex && periodId.adIndexInAdGroup == adIndexInAdGroup
                : periodId.adGroupIndex == -1;
    }

    /** Records the new timeline for each queued period it still holds, keeping the old one otherwise. */
    public void onTimelineUpdated(Extras timeline) {
        PeriodTimelineMap updated = new PeriodTimelineMap();
        MediaPeriodIdList queue = (MediaPeriodIdList) mediaPeriods;
        if (queue.isEmpty()) {
            addTimeline(updated, (PeriodId) playingPeriodId, timeline);
            addTimeline(updated, (PeriodId) readingPeriodId, timeline);
            addTimeline(updated, (PeriodId) currentPeriodId, timeline);
        } else {
            for (PeriodId periodId : queue) {
                addTimeline(updated, periodId, timeline);
            }
            if (!queue.contains(currentPeriodId)) {
                addTimeline(updated, (PeriodId) currentPeriodId, timeline);
            }
        }
        periodTimelines = updated;
    }

    private void addTimeline(PeriodTimelineMap updated, PeriodId periodId, Extras timeline) {
        if (periodId == null) {
            return;
        }
        if (timeline.getIndexOfPeriod(periodId.periodUid) != -1) {
            updated.put(periodId, timeline);
        } else {
            Extras previous = ((PeriodTimelineMap) periodTimelines).get(periodId);
            if (previous != null) {
                updated.put(periodId, previous);
            }
        }
    }
}
