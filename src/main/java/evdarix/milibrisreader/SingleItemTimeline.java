/*
 * Timeline with exactly one window and one period for a single media item, whose time fields are
 * all Long.MIN_VALUE + 1. The period is found only through the SingleItemMediaSource.UID instance.
 */
package evdarix.milibrisreader;

public final class SingleItemTimeline extends Timeline {
  public final MediaEntry mediaItem;

  public SingleItemTimeline(MediaEntry mediaItem) {
    this.mediaItem = mediaItem;
  }

  @Override
  public final int getWindowCount() {
    return 1;
  }

  @Override
  public final PlaybackWindow getWindow(int windowIndex, PlaybackWindow window, long defaultPositionProjectionUs) {
    // windowIndex is not checked, so any index fills in this same window. pendingUpdate is set
    // only after setWindow returns.
    window.setWindow(PlaybackWindow.DEFAULT_TAG, this.mediaItem, null, -9223372036854775807L,
            -9223372036854775807L, -9223372036854775807L, false, true, null, 0L,
            -9223372036854775807L, 0, 0, 0L);
    window.pendingUpdate = true;
    return window;
  }

  @Override
  public final int getPeriodCount() {
    return 1;
  }

  @Override
  public final TimelinePeriod getPeriod(int periodIndex, TimelinePeriod period, boolean setIds) {
    // Id 0 and the shared UID are filled in only when setIds is true; otherwise both are null.
    period.set(setIds ? Integer.valueOf(0) : null, setIds ? SingleItemMediaSource.UID : null, 0, -9223372036854775807L, 0L, AdScheduleState.NONE,
            true);
    return period;
  }

  @Override
  public final int getIndexOfPeriod(Object uid) {
    // Compares by reference, so a distinct object that is equal to UID still gives -1.
    return uid == SingleItemMediaSource.UID ? 0 : -1;
  }

  @Override
  public final Object getUidOfPeriod(int periodIndex) {
    return SingleItemMediaSource.UID;
  }
}
