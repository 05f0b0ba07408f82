/*
 * Snapshot of a playback source's state: manifest, timeline, optional period, positions,
 * durations, window bounds and period indices. Fields start at a sentinel manifest and a
 * placeholder timeline built once in the static block. update overwrites every field in one call
 * and clears isPrepared. equals and hashCode cover the same fields, leaving out periodSet, so
 * equal snapshots hash alike.
 */
package evdarix.milibrisreader;

import android.net.Uri;

import java.util.Collections;
import java.util.List;

public final class PlaybackState2 implements Marker10 {

  /**
   * Identity sentinel: a new Object equals only itself, so comparing with == tells it apart from
   * any real manifest.
   */
  public static final Object UNSET_MANIFEST = new Object();

  public static final Object UNSET_TAG = new Object();

  /**
   * Shared default timeline, used before the first update and whenever update receives null.
   */
  public static final RequestConfig PLACEHOLDER_TIMELINE;

  static {
      ClipSettingsBuilder windowInfo = new ClipSettingsBuilder();
      EntryList emptyList = EntryList.EMPTY;
      SourceOptions defaultOptions = SourceOptions.DEFAULT;
      List noItems = Collections.EMPTY_LIST;
      EntryList emptyListCopy = EntryList.EMPTY;
      SourceOptions sourceOptions = SourceOptions.DEFAULT;
      Uri uri = Uri.EMPTY;
      // Uri.EMPTY is a non-null constant, so this SourceConfig is always created.
      SourceConfig sourceConfig = uri != null ? new SourceConfig(uri, null, sourceOptions) : null;
      // The three long settings equal Long.MIN_VALUE + 1, and the two floats equal
      // -Float.MAX_VALUE.
      PLACEHOLDER_TIMELINE =
          new RequestConfig(
              "Timeline",
              new ClipSettings(windowInfo),
              sourceConfig,
              new LiveSettings(
                  -9223372036854775807L,
                  -9223372036854775807L,
                  -9223372036854775807L,
                  -3.4028235E38F,
                  -3.4028235E38F),
              EntryMetadata.EMPTY);
  }

  public Object manifest = UNSET_MANIFEST;

    public RequestConfig timeline = PLACEHOLDER_TIMELINE;

    public boolean isDynamic;
    public boolean isSeekable;
    public boolean isPrepared;
    public long windowStartUs;
    public long windowEndUs;
    public int periodIndex;
    public int windowIndex;
    public long defaultPositionUs;
    public long contentPositionMs;
    public long contentDurationMs;
    public long startPositionUs;
    public LiveSettings period;
    /**
     * Records whether update received a period; hasPeriod checks that it still agrees with period.
     */
    public boolean periodSet;
    /**
     * Arguments are stored by position, not by name. The third to fifth go to contentPositionMs,
     * contentDurationMs and startPositionUs. The booleans go to isDynamic and isSeekable, and the
     * last five go to windowStartUs, windowEndUs, periodIndex, windowIndex and defaultPositionUs.
     */
    public void update(
            Object manifest,
            RequestConfig timeline,
            long totalBufferedDurationUs,
            long currentPlaybackPositionUs,
            long contentBufferedPositionUs,
            boolean isLoading,
            boolean isSeeking,
            LiveSettings period,
            long windowPositionUs,
            long windowDurationUs,
            int currentLoadingPeriodIndex,
            int highestLoadingPeriodIndex,
            long loadingPeriodPositionUs) {
        this.manifest = manifest;
        // A null timeline falls back to the placeholder, so timeline is never null; manifest is
        // stored as given.
        this.timeline = timeline != null ? timeline : PLACEHOLDER_TIMELINE;
        if (timeline != null) {
            SourceEntryConfig sourceConfig = timeline.sourceEntryConfig;
        }
        this.contentPositionMs = totalBufferedDurationUs;
        this.contentDurationMs = currentPlaybackPositionUs;
        this.startPositionUs = contentBufferedPositionUs;
        this.isDynamic = isLoading;
        this.isSeekable = isSeeking;
        this.periodSet = period != null;
        this.period = period;
        this.windowStartUs = windowPositionUs;
        this.windowEndUs = windowDurationUs;
        this.periodIndex = currentLoadingPeriodIndex;
        this.windowIndex = highestLoadingPeriodIndex;
        this.defaultPositionUs = loadingPeriodPositionUs;
        // Every update clears isPrepared.
        isPrepared = false;
    }
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || PlaybackState2.class != other.getClass()) {
            return false;
        }

        PlaybackState2 playbackState2 = (PlaybackState2) other;
        return Equality.areEqual(manifest, playbackState2.manifest)
                && Equality.areEqual(timeline, playbackState2.timeline)
                && Equality.areEqual(period, playbackState2.period)
                && contentPositionMs == playbackState2.contentPositionMs
                && contentDurationMs == playbackState2.contentDurationMs
                && startPositionUs == playbackState2.startPositionUs
                && isDynamic == playbackState2.isDynamic
                && isSeekable == playbackState2.isSeekable
                && isPrepared == playbackState2.isPrepared
                && windowStartUs == playbackState2.windowStartUs
                && windowEndUs == playbackState2.windowEndUs
                && periodIndex == playbackState2.periodIndex
                && windowIndex == playbackState2.windowIndex
                && defaultPositionUs == playbackState2.defaultPositionUs;
    }
    public final boolean hasPeriod() {
        // The fields are public, so setting period or periodSet alone after update makes this
        // check fail.
        Checks.checkState(periodSet == (period != null));
        return period != null;
    }

    @Override
    public int hashCode() {
        int result = 7;
        result = 31 * result + manifest.hashCode();
        result = 31 * result + timeline.hashCode();
        result = 31 * result;
        result = 31 * result + (period == null ? 0 : period.hashCode());
        // Each long is folded by XOR-ing its high and low 32 bits; for example, 1L << 32 folds to
        // 1.
        result = 31 * result + (int) (contentPositionMs ^ (contentPositionMs >>> 32));
        result = 31 * result + (int) (contentDurationMs ^ (contentDurationMs >>> 32));
        result = 31 * result + (int) (startPositionUs ^ (startPositionUs >>> 32));
        result = 31 * result + (isDynamic ? 1 : 0);
        result = 31 * result + (isSeekable ? 1 : 0);
        result = 31 * result + (isPrepared ? 1 : 0);
        result = 31 * result + (int) (windowStartUs ^ (windowStartUs >>> 32));
        result = 31 * result + (int) (windowEndUs ^ (windowEndUs >>> 32));
        result = 31 * result + periodIndex;
        result = 31 * result + windowIndex;
        result = 31 * result + (int) (defaultPositionUs ^ (defaultPositionUs >>> 32));
        return result;
    }
}
