/*
 * Tracks one media period across timeline changes and decides whether a newer playback event
 * should take its place. The constructor stores the window sequence number as position, or -1 when
 * there is no period id, and keeps periodId only for ad periods. resolveAfterTimelineChange remaps
 * periodIndex into a new timeline using the window and period scratch objects held by source, so
 * their contents change during the call. isReplaceableBy then orders a new event against the
 * tracked one by window sequence number, then period index, then ad position.
 */
package evdarix.milibrisreader;

public final class PositionTracker {
  public final String mediaId;
  public PeriodId periodId;
  public int periodIndex;
  public final TimelinePosition source;
  public long position;
  public boolean isEnded;
  public boolean isLoading;

  public PositionTracker(TimelinePosition source, String mediaId, int periodIndex,
      PeriodId periodId) {
    this.source = source;
    this.mediaId = mediaId;
    this.periodIndex = periodIndex;
    // A position of -1 means unknown; while it holds, isReplaceableBy returns false for any event
    // that has a media period id.
    this.position = periodId == null ? -1 : periodId.windowSequenceNumber;
    if (periodId != null && periodId.isAd()) {
      this.periodId = periodId;
    }
  }

  public final boolean resolveAfterTimelineChange(Extras oldTimeline, Extras newTimeline) {
    int newIndex = periodIndex;
    // An index inside the old timeline is remapped through its window's periods. An index outside
    // the old timeline is kept unless the new timeline is too short for it: with 2 old windows,
    // index 3 stays 3 if the new timeline has 5 windows and becomes -1 if it has 3.
    if (newIndex < oldTimeline.getWindowCount()) {
      TimelinePosition source = this.source;
      PlaybackWindow window = source.window;
      oldTimeline.getWindow(newIndex, window, 0L);
      // Stays -1 unless one of the window's periods is still in the new timeline.
      newIndex = -1;
      for (int i = window.firstPeriodIndex; i <= window.lastPeriodIndex; ++i) {
        Object uid = oldTimeline.getUidOfPeriod(i);
        int newPeriodIndex = newTimeline.getIndexOfPeriod(uid);
        if (newPeriodIndex != -1) {
          newIndex = newTimeline.getPeriod(newPeriodIndex, source.period, false).windowIndex;
          break;
        }
      }
    } else if (newIndex >= newTimeline.getWindowCount()) {
      newIndex = -1;
    }
    periodIndex = newIndex;
    // The result is true only when a window was found and, for a tracked ad period, that period's
    // uid also still exists in the new timeline.
    return newIndex != -1 &&
        (periodId == null || newTimeline.getIndexOfPeriod(periodId.periodUid) != -1);
  }

  public final boolean isReplaceableBy(EventTime newPeriodInfo) {
    if (newPeriodInfo.mediaPeriodId == null) {
      // Without a media period id only the window index matters, so an event in a different window
      // replaces this tracker.
      return periodIndex != newPeriodInfo.windowIndex;
    }

    if (position == -1) {
      return false;
    }

    long window = newPeriodInfo.mediaPeriodId.windowSequenceNumber;

    // A later window sequence number always wins, for example position 4 against a new event in
    // window 5.
    if (window > position) {
      return true;
    } else {
      if (periodId == null) {
        // We don't know the old media period. Assume the new one is not replaceable.
        return false;
      }
      Extras newTimeline = newPeriodInfo.timeline;
      int newPeriodIndex = newTimeline.getIndexOfPeriod(newPeriodInfo.mediaPeriodId.periodUid);
      int oldPeriodIndex = newTimeline.getIndexOfPeriod(periodId.periodUid);
      long oldMediaPeriodWindowSequenceNumber = periodId.windowSequenceNumber;
      int oldMediaPeriodNextAdGroupIndex = periodId.adGroupIndex;
      if (window < oldMediaPeriodWindowSequenceNumber || newPeriodIndex < oldPeriodIndex) {
        return false;
      } else if (newPeriodIndex > oldPeriodIndex) {
        return true;
      } else if (newPeriodInfo.mediaPeriodId.isAd()) {
        // Same period: a later ad group, or a later ad in the same group, replaces the old one.
        int newAdGroupIndex = newPeriodInfo.mediaPeriodId.adGroupIndex;
        int newAdIndexInAdGroup = newPeriodInfo.mediaPeriodId.adIndexInAdGroup;
        // Example: old ad group 1, ad 0 against new group 1, ad 2 gives true, while new group 0
        // gives false.
        if (newAdGroupIndex > oldMediaPeriodNextAdGroupIndex) {
          return true;
        } else if (newAdGroupIndex < oldMediaPeriodNextAdGroupIndex) {
          return false;
        } else {
          return newAdIndexInAdGroup > periodId.adIndexInAdGroup;
        }
      } else {
        // Old media period plays an ad and new one does not.
        int nextAdGroupIndex = newPeriodInfo.mediaPeriodId.nextAdGroupIndex;
        // A content period replaces the old ad when no ad group follows it or its next group lies
        // after the old one: nextAdGroupIndex 2 against old group 1 gives true, and 1 gives false.
        return nextAdGroupIndex == -1 || nextAdGroupIndex > oldMediaPeriodNextAdGroupIndex;
      }
    }
  }
}
