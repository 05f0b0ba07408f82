/*
 * Holds the mutable data of one playback window, replaced as a whole by setWindow, and compares
 * and hashes that data by value. A static block builds DEFAULT_MEDIA_ITEM from empty builders, and
 * both the constructor and setWindow fall back to it when no media item is given. The KEY_
 * constants are short key strings built from small integers in base 36.
 */
package evdarix.milibrisreader;

import android.net.Uri;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

public final class PlaybackWindow implements BundleResult{

  /** Default value of {@link #tag}. */
  public static final Object DEFAULT_TAG = new Object();
	  
	 /**
	  * A fresh Object, so it equals only itself.
	  */
	 public static final Object DEFAULT_UID = new Object();
  /** Placeholder media item used when no media item is set. */
  public static final MediaEntry DEFAULT_MEDIA_ITEM;

  static {
      ClipSettingsBuilder clipBuilder = new ClipSettingsBuilder();
      DrmSettingsBuilder drmBuilder = new DrmSettingsBuilder();
      List list = Collections.EMPTY_LIST;
      EntryMap headers = EntryMap.emptyMapField;
      EntryList subtitles = EntryList.EMPTY;
      RequestInfo requestInfo = RequestInfo.EMPTY;
      Uri uri = Uri.EMPTY;
      // Checks that the default DRM builder has a license URI only if it also has a scheme UUID.
      InsetsControllerStrategy.checkState(drmBuilder.licenseUri == null || drmBuilder.schemeUuid != null);
      // uri is Uri.EMPTY, which is not null, so a LocalConfig is always built. It carries
      // DrmSettings only when the builder has a scheme UUID.
      LocalConfig source = uri != null ? new LocalConfig(uri, null,
              drmBuilder.schemeUuid != null ? new DrmSettings(drmBuilder) : null, null, list, subtitles, -9223372036854775807L)
              : null;
      DEFAULT_MEDIA_ITEM = new MediaEntry("com.google.android.exoplayer2.Timeline", new ClipSettings(clipBuilder), source,
              new LiveSettings(-9223372036854775807L, -9223372036854775807L, -9223372036854775807L, -3.4028235E38F,
              -3.4028235E38F), MediaMetadataInfo.EMPTY, requestInfo);
      int level = androidx.media3.common.util.Util.SDK_INT;
  }

	public Object tag;
	public MediaEntry mediaItem;
    public Object manifestObject;
    public long presentationStartTimeMs;
    public long windowStartTimeMs;
    public long elapsedRealtimeEpochOffsetMs;
    public boolean isSeekable;
    public boolean isDynamic;
    /**
     * Mirrors liveConfiguration != null; setWindow sets it together with that field, and
     * isLiveConfigured checks it.
     */
    public boolean hasLiveConfigFlag;
    /**
     * setWindow clears it, and it takes part in equals and hashCode.
     */
    public boolean pendingUpdate;
    @Nullable public LiveSettings liveConfiguration;
	public Object periodUid;
    public long defaultPositionUs;
    public long durationUs;
    public int firstPeriodIndex;
    public int lastPeriodIndex;
    public long positionInFirstPeriodUs;
	
  /**
   * All other fields keep their Java defaults, so liveConfiguration is null and hasLiveConfigFlag
   * is false, which agree for isLiveConfigured.
   */
  public PlaybackWindow(){
	  this.tag = DEFAULT_TAG;
	  this.mediaItem = DEFAULT_MEDIA_ITEM;
	  
  }

  /**
   * Returns whether a {@link LiveSettings live playback configuration} is set for this window.
   *
   * @return Whether this window sets live playback configuration.
   */
  public final boolean isLiveConfigured() {
    // The flag must match the field's nullness, but the answer itself comes only from the field.
    InsetsControllerStrategy.checkState(hasLiveConfigFlag == (liveConfiguration != null));
    return liveConfiguration != null;
  }
  
  

  /**
   * Sets the data held by this window.
   */
  public final void setWindow(
	        Object tag,
	        @Nullable MediaEntry mediaItem,
	        @Nullable Object manifest,
	        long presentationStartTimeMs,
	        long windowStartTimeMs,
	        long elapsedRealtimeEpochOffsetMs,
	        boolean isSeekable,
	        boolean isDynamic,
	        @Nullable LiveSettings liveConfiguration,
	        long defaultPositionUs,
	        long durationUs,
	        int firstPeriodIndex,
	        int lastPeriodIndex,
	        long positionInFirstPeriodUs) {
	    this.tag = tag;
	    // A null media item becomes DEFAULT_MEDIA_ITEM, so mediaItem is non-null for hashCode
	    // after this call.
	    this.mediaItem = mediaItem != null ? mediaItem : DEFAULT_MEDIA_ITEM;
	    // Taken from the media item's local config tag; it is null when either the item or its
	    // config is missing. It takes no part in equals or hashCode.
	    this.manifestObject =
	        mediaItem != null && mediaItem.localConfig != null ? mediaItem.localConfig.tag : null;
	    this.periodUid = manifest;
	    this.presentationStartTimeMs = presentationStartTimeMs;
	    this.windowStartTimeMs = windowStartTimeMs;
	    this.elapsedRealtimeEpochOffsetMs = elapsedRealtimeEpochOffsetMs;
	    this.isSeekable = isSeekable;
	    this.isDynamic = isDynamic;
	    // The flag and the field are set from the same null test, which keeps isLiveConfigured's
	    // check true.
	    this.hasLiveConfigFlag = liveConfiguration != null;
	    this.liveConfiguration = liveConfiguration;
	    this.defaultPositionUs = defaultPositionUs;
	    this.durationUs = durationUs;
	    this.firstPeriodIndex = firstPeriodIndex;
	    this.lastPeriodIndex = lastPeriodIndex;
	    this.positionInFirstPeriodUs = positionInFirstPeriodUs;
	    // Every call clears pendingUpdate, so a window that was just set is never marked pending.
	    this.pendingUpdate = false;
	  }
  
  @Override
  public final boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }
    // Classes must match exactly; null or an object of any other class compares unequal.
    if (obj == null || !PlaybackWindow.class.equals(obj.getClass())) {
      return false;
    }

    PlaybackWindow that = (PlaybackWindow) obj;

    // Util.areEqual treats two nulls as equal, so periodUid or liveConfiguration left unset on
    // both sides still matches. manifestObject and hasLiveConfigFlag are not compared.
    return androidx.media3.common.util.Util.areEqual(tag, that.tag)
        && androidx.media3.common.util.Util.areEqual(mediaItem, that.mediaItem)
        && androidx.media3.common.util.Util.areEqual(periodUid, that.periodUid)
        && androidx.media3.common.util.Util.areEqual(liveConfiguration, that.liveConfiguration)
        && presentationStartTimeMs == that.presentationStartTimeMs
        && windowStartTimeMs == that.windowStartTimeMs
        && elapsedRealtimeEpochOffsetMs == that.elapsedRealtimeEpochOffsetMs
        && isSeekable == that.isSeekable
        && isDynamic == that.isDynamic
        && pendingUpdate == that.pendingUpdate
        && defaultPositionUs == that.defaultPositionUs
        && durationUs == that.durationUs
        && firstPeriodIndex == that.firstPeriodIndex
        && lastPeriodIndex == that.lastPeriodIndex
        && positionInFirstPeriodUs == that.positionInFirstPeriodUs;
  }

  @Override
  public final int hashCode() {
    // Hashes the same fields that equals compares, starting at 7 and multiplying by 31 for each
    // field, so equal windows hash alike. A null periodUid or liveConfiguration adds 0.
    int result = 7;
    result = 31 * result + tag.hashCode();
    result = 31 * result + mediaItem.hashCode();
    result = 31 * result + (periodUid == null ? 0 : periodUid.hashCode());
    result = 31 * result + (liveConfiguration == null ? 0 : liveConfiguration.hashCode());
    // Each long folds its high half into its low half. For 1L << 32, x >>> 32 is 1, x ^ 1 is
    // 0x100000001, and the int cast keeps 1.
    result = 31 * result + (int) (presentationStartTimeMs ^ (presentationStartTimeMs >>> 32));
    result = 31 * result + (int) (windowStartTimeMs ^ (windowStartTimeMs >>> 32));
    result =
        31 * result + (int) (elapsedRealtimeEpochOffsetMs ^ (elapsedRealtimeEpochOffsetMs >>> 32));
    // Booleans add 1 for true and 0 for false.
    result = 31 * result + (isSeekable ? 1 : 0);
    result = 31 * result + (isDynamic ? 1 : 0);
    result = 31 * result + (pendingUpdate ? 1 : 0);
    result = 31 * result + (int) (defaultPositionUs ^ (defaultPositionUs >>> 32));
    result = 31 * result + (int) (durationUs ^ (durationUs >>> 32));
    result = 31 * result + firstPeriodIndex;
    result = 31 * result + lastPeriodIndex;
    result = 31 * result + (int) (positionInFirstPeriodUs ^ (positionInFirstPeriodUs >>> 32));
    return result;
  }

  /**
   * Base 36 gives one-character keys: 1 to 9 become "1" to "9", and 10 to 13 become "a" to "d", so
   * KEY_DURATION_US is "a".
   */
  public static final String KEY_MEDIA_ITEM = Integer.toString(1, 36);
  public static final String KEY_MANIFEST = Integer.toString(2, 36);
  public static final String KEY_PRESENTATION_START_TIME_MS =
      Integer.toString(3, 36);
  public static final String KEY_WINDOW_START_TIME_MS = Integer.toString(4, 36);
  public static final String KEY_ELAPSED_REALTIME_EPOCH_OFFSET_MS =
      Integer.toString(5, 36);
  public static final String KEY_IS_SEEKABLE = Integer.toString(6, 36);
  public static final String KEY_IS_DYNAMIC = Integer.toString(7, 36);

  public static final String KEY_IS_PLACEHOLDER = Integer.toString(8, 36);
  public static final String KEY_DEFAULT_POSITION_US = Integer.toString(9, 36);
  public static final String KEY_DURATION_US = Integer.toString(10, 36);
  public static final String KEY_FIRST_PERIOD_INDEX = Integer.toString(11, 36);
  public static final String KEY_LAST_PERIOD_INDEX = Integer.toString(12, 36);
  public static final String KEY_POSITION_IN_FIRST_PERIOD_US =
      Integer.toString(13, 36);
}
