/*
 * Timeline with exactly one window and one period, both at index 0; the period is identified by
 * the shared UID object. getPeriod and getWindow fill the caller's objects from the values given
 * to the constructor, and getWindow can move the default position forward for dynamic windows. The
 * static block builds default media item and configuration objects at class load and does not keep
 * them.
 */
package evdarix.milibrisreader;

import android.net.Uri;

import java.util.Collections;
import java.util.List;

public final class SinglePeriodTimeline
		extends Timeline
{
	/**
	 * Only identity is compared, so only this exact object maps to period 0.
	 */
	public static final Object UID = new Object();
	public final MediaEntry adaptiveSupport;
	public final Object info;
	public final long presentationStartMs;
	public final boolean isDynamic;
	public final long windowStartUnixMs;
	public final long latencyMs;
	public final boolean isSeekable;
	public final boolean suppressPositionProjection;
	public final long positionInFirstPeriodUs;
	public final long defaultPositionUs;
	public final long durationUs;
	public final LiveSettings liveConfiguration;

	public SinglePeriodTimeline(long presentationStartMs, long windowStartUnixMs, long windowDurationUs, long durationUs, long positionInFirstPeriodUs, long defaultPositionUs, boolean isSeekable, boolean isDynamic, boolean useLiveConfigurationWithOffsetFromTag, ArrayPool drmAddCommands, MediaEntry adaptiveSupport, LiveSettings playlistMediaItemTag)
	{
		this.presentationStartMs = presentationStartMs;
		this.windowStartUnixMs = windowStartUnixMs;
		// latencyMs holds the windowDurationUs argument; getPeriod passes it as the period's
		// duration.
		this.latencyMs = windowDurationUs;
		this.durationUs = durationUs;
		this.positionInFirstPeriodUs = positionInFirstPeriodUs;
		this.defaultPositionUs = defaultPositionUs;
		this.isSeekable = isSeekable;
		this.isDynamic = isDynamic;
		this.suppressPositionProjection = useLiveConfigurationWithOffsetFromTag;
		this.info = drmAddCommands;
		this.adaptiveSupport = adaptiveSupport;
		this.liveConfiguration = playlistMediaItemTag;
	}

	@Override
	public final int getIndexOfPeriod(Object obj)
	{
		// Reference comparison: any other object, even one that is equal, gets -1.
		if (UID != obj)
		{
			return -1;
		}

		return 0;
	}

	@Override
	public final TimelinePeriod getPeriod(int index, TimelinePeriod period, boolean sliceWindow)
	{
		// Only index 0 is valid because there is one period.
		InsetsControllerStrategy.checkIndex(index, 1);
		// When the flag is false, the period gets a null uid.
		Object obj =
				sliceWindow
				? UID
				: null;
		// The period starts positionInFirstPeriodUs before the window, so its offset is the
		// negative of that value; e.g. 5,000,000 gives -5,000,000.
		long offsetUs = -this.positionInFirstPeriodUs;
		period.getClass();
		AdScheduleState adPlaybackState =
				AdScheduleState.NONE;
		period.set(null, obj, 0, this.latencyMs, offsetUs, adPlaybackState, false);
		return period;
	}

	@Override
	public final int getPeriodCount()
	{
		return 1;
	}

	@Override
	public final Object getUidOfPeriod(int periodIndex)
	{
		InsetsControllerStrategy.checkIndex(periodIndex, 1);
		return UID;
	}

	@Override
	public final PlaybackWindow getWindow(
			int index,
			PlaybackWindow window,
			long defaultPositionProjectionUs)
	{
		InsetsControllerStrategy.checkIndex(index, 1);
		long positionUs = this.defaultPositionUs;
		// Projection applies only to a dynamic window that is not suppressed and only when a
		// non-zero projection is asked for. For example, a default of 2,000,000 plus 500,000 on a
		// duration of 10,000,000 gives 2,500,000. A result past the duration, or a duration equal
		// to the sentinel -9223372036854775807, gives that sentinel.
		if (isDynamic && !suppressPositionProjection && defaultPositionProjectionUs != 0)
		{
			long windowDurationUs = durationUs;
			positionUs = windowDurationUs
					!= -9223372036854775807L
			    ? this.defaultPositionUs
					+ defaultPositionProjectionUs
			    : -9223372036854775807L;
			if (positionUs >
					windowDurationUs)
			{
				positionUs =
						-9223372036854775807L;
			}
		}

		// Every window field comes from the constructor, except the default position computed
		// above and the fixed values passed here.
		window.setWindow(
				PlaybackWindow.DEFAULT_TAG, adaptiveSupport, info, presentationStartMs, windowStartUnixMs,
				-9223372036854775807L, isSeekable, isDynamic, this.liveConfiguration,
				positionUs, durationUs, 0, 0,
				positionInFirstPeriodUs);
		return window;
	}

	@Override
	public final int getWindowCount()
	{
		return 1;
	}

	static
	{
		MediaItemBuilder mediaItemBuilder = new MediaItemBuilder();
		DrmConfigBuilder drmConfigBuilder = new DrmConfigBuilder();
		List emptyList = Collections.EMPTY_LIST;
		ImmutableList2Iterator emptySource = ImmutableList2.EMPTY_ITERATOR;
		ImmutableList2 emptySample = ImmutableList2.of();
		AdvertConfig advertConfig = AdvertConfig.NONE;
		Uri uri = Uri.EMPTY;
		// Rejects a DRM builder that has a license URI but no uuid.
		InsetsControllerStrategy.checkArgument(drmConfigBuilder.licenseUri == null
				|| drmConfigBuilder.uuid != null);
		// Uri.EMPTY is non-null, so this branch always runs; a DrmConfig is built only when a uuid
		// was set.
		if (uri != null)
		{
			Object fieldKey = MediaItemConfig.FIELD_KEY_0;
			DrmConfig drmConfig = drmConfigBuilder.uuid != null
					? new DrmConfig(drmConfigBuilder)
					: null;
			new MediaItemConfig(uri, null, drmConfig, null, emptyList, null, emptySample, null);
		}

		Object emptyItem = MediaItem.EMPTY;
		new Configuration(mediaItemBuilder);
		Object unset = LiveConfiguration.UNSET;
		Placeholder placeholder = Placeholder.PLACEHOLDER;
	}
}
