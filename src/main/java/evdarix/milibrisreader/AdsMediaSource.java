/*
 * Wraps a content source and adds per-ad child sources, merging their timelines into one timeline
 * that carries the ad playback state. Ad sources live in a two-level holder table indexed by ad
 * group and ad position. Periods are handed out as masking periods before their source exists and
 * are bound once prepareAdGroups creates it, or at once when it already exists. Child timeline
 * updates and changes to adPlaybackState both flow into refreshAdPlaybackState, which publishes
 * nothing until a content timeline and an ad state are both present. prepareSource must run before
 * releaseSource, which reads the listener it stores.
 */
package evdarix.milibrisreader;

import android.os.Handler;
import android.os.Looper;

import androidx.media3.ui.PlayerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;

public final class AdsMediaSource extends CompositeSource {
    public final MaskingSource contentMediaSource;
    public final Object adsConfig;
    public final DataRequest loaderFactory;
    public final PlayerView playerView;
    public final DrmConfig drmSessionManager;
    public final AdLoader mimeTypeConfig;
    /**
     * Bound to the main looper, so the tasks posted here from prepareSource, releaseSource and
     * content timeline updates run on the main thread.
     */
    public final Handler handler;
    /**
     * Scratch period object reused by refreshAdPlaybackState when it reads each ad timeline's
     * first period duration.
     */
    public final TimelinePeriod timelineTracker;
    /**
     * Flat list of the non-null holders in adGroupHolders; createPeriod adds to it and
     * releasePeriod removes from it.
     */
    public final ArrayList holderList;

    public final SourceFactory mediaSourceFactory;
    public LoaderListener stopper;
    public PlaybackTimeline pendingTimeline;
    public AdPlaybackInfo adPlaybackState;
    /**
     * Indexed [adGroupIndex][adIndexInAdGroup]; starts with no rows, and createPeriod grows a
     * row's length on demand.
     */
    public AdSourceHolder[][] adGroupHolders;

    public AdsMediaSource(PlaybackSource contentSource, DataRequest datRequest, EntrySetView xsCore, SourceFactory adSourceFactory, AdLoader imaHeadersConfig, PlayerView playerView) {
        contentMediaSource = new MaskingSource(contentSource, true);
        LocalConfig localConfig = contentSource.getMediaItem().localConfig;
        // Throws if the content media item has no local configuration, so such items cannot be
        // wrapped.
        localConfig.getClass();
        drmSessionManager = localConfig.drmConfig;
        mediaSourceFactory = adSourceFactory;
        mimeTypeConfig = imaHeadersConfig;
        this.playerView = playerView;
        loaderFactory = datRequest;
        adsConfig = xsCore;
        handler = new Handler(Looper.getMainLooper());
        timelineTracker = new TimelinePeriod();
        adGroupHolders = new AdSourceHolder[0][];
        holderList = new ArrayList<>();
        AppLocalBroadcastManager loader = adSourceFactory.delegateLoader;
        loader.getClass();
        // Content types whose supplier cannot be loaded are skipped.
        try {
            loader.loadSupplier(0);
        } catch (ClassNotFoundException ignore) {

        }
        try {
            loader.loadSupplier(1);
        } catch (ClassNotFoundException ignore) {

        }
        try {
            loader.loadSupplier(2);
        } catch (ClassNotFoundException ignore) {

        }
        try {
            loader.loadSupplier(3);
        } catch (ClassNotFoundException ignore) {

        }
        try {
            loader.loadSupplier(4);
        } catch (ClassNotFoundException ignore) {

        }
        // Only types whose supplier loaded end up as keys here, so the mime list below reflects
        // what is available at runtime.
        int[] types = IntCollections.toArray(((HashMap) loader.suppliers).keySet());
        imaHeadersConfig.getClass();
        ArrayList mimeTypes = new ArrayList<>();
        // Types 0, 2 and 4 add mime types, while 1 and 3 add none; for example keys {0, 4} give
        // the DASH type plus the five progressive types.
        for (int type : types) {
            if (type == 0) {
                mimeTypes.add("application/dash+xml");
            } else if (type == 2) {
                mimeTypes.add("application/x-mpegURL");
            } else if (type == 4) {
                mimeTypes.addAll(
                        Arrays.asList(
                                "video/mp4",
                                "video/webm",
                                "video/3gpp",
                                "audio/mp4",
                                "audio/mpeg"));
            }
        }
        // Published as an unmodifiable list, so later changes to the local list cannot leak into
        // the ad loader.
        imaHeadersConfig.supportedMimeTypes = Collections.unmodifiableList(mimeTypes);
    }

    /**
     * Fixed child key under which prepareSource registers the content source.
     */
    public static final PeriodId placeholderId = new PeriodId(new Object());

    @Override
    public void onChildTimelineRefreshed(Object childId, BaseSource childSource, PlaybackTimeline newTimeline) {
        PeriodId periodId = (PeriodId) childId;
        // Ad children are keyed by their own PeriodId, so the group and ad indexes locate the
        // holder directly.
        if (periodId.isAd()) {
            AdSourceHolder holder = adGroupHolders[periodId.adGroupIndex][periodId.adIndexInAdGroup];
            holder.getClass();
            Checks.checkArgument(newTimeline.getPeriodCount() == 1);
            // Only the first timeline of an ad binds the waiting periods, each to the real period
            // uid with its own window sequence number; later timelines just replace it.
            if (holder.timeline == null) {
                Object periodUid = newTimeline.getPeriodUid(0);
                for (int i = 0; i < holder.periods.size(); i++) {
                    PlaybackPeriod mediaPeriod = (PlaybackPeriod) holder.periods.get(i);
                    if (mediaPeriod instanceof WrappingPeriod) {
                        mediaPeriod = ((WrappingPeriod) mediaPeriod).period;
                    }
                    MaskingPeriod maskingPeriod = (MaskingPeriod) mediaPeriod;
                    maskingPeriod.createPeriod(new PeriodId(periodUid, maskingPeriod.id.windowSequenceNumber));
                }
            }
            holder.timeline = newTimeline;
            refreshAdPlaybackState();
            return;
        }
        // The content timeline must also have exactly one period.
        Checks.checkArgument(newTimeline.getPeriodCount() == 1);
        pendingTimeline = newTimeline;
        // The timeline is kept as pendingTimeline for the refresh below and also handed to a
        // posted callback on the main handler.
        handler.post(new CallbackRunnable(2, this, newTimeline));
        refreshAdPlaybackState();
    }

    @Override
    public PlaybackItem getMediaItem() {
        return contentMediaSource.mediaSource.getMediaItem();
    }

    @Override
    public PlaybackPeriod createPeriod(PeriodId translationDirection, OneTimeWorkBuilder streamVolumeManager, long startPositionUs) {
        // adPlaybackState must already be set, because it is read without a null check; with no ad
        // groups every id, including an ad id, takes the content branch.
        if (adPlaybackState.adGroupCount > 0 && translationDirection.isAd()) {
            int adGroupIndex = translationDirection.adGroupIndex;
            int adIndexInAdGroup = translationDirection.adIndexInAdGroup;
            // Only the row length grows here, so the row for adGroupIndex must already exist; for
            // example a row of length 1 asked for ad 2 becomes length 3, and slots 1 and 2 are
            // null.
            if (adGroupHolders[adGroupIndex].length <= adIndexInAdGroup) {
                adGroupHolders[adGroupIndex] = Arrays.copyOf(adGroupHolders[adGroupIndex], adIndexInAdGroup + 1);
            }
            AdSourceHolder holder = adGroupHolders[adGroupIndex][adIndexInAdGroup];
            if (holder == null) {
                // A new holder is recorded in both structures before prepareAdGroups, which may
                // give it a source at once if its media item is already known.
                holder = new AdSourceHolder(this, translationDirection, Long.MIN_VALUE);
                adGroupHolders[adGroupIndex][adIndexInAdGroup] = holder;
                holderList.add(holder);
                prepareAdGroups();
            }
            // Each call returns a fresh period, and several periods may share one holder.
            MaskingPeriod mediaPeriod = new MaskingPeriod(translationDirection, streamVolumeManager, startPositionUs);
            holder.periods.add(mediaPeriod);
            PlaybackSource mediaSource = holder.source;
            if (mediaSource != null) {
                mediaPeriod.setMediaSource(mediaSource);
                mediaPeriod.prepareListener = new BillingFlowParamsBuilder(3, holder.owner, Objects.requireNonNull(holder.mediaItem));
            }
            PlaybackTimeline timeline = holder.timeline;
            // A known ad timeline lets the period bind at once; otherwise onChildTimelineRefreshed
            // binds it when the first timeline arrives.
            if (timeline != null) {
                Object periodUid = timeline.getPeriodUid(0);
                PeriodId mediaPeriodId = new PeriodId(periodUid, translationDirection.windowSequenceNumber);
                mediaPeriod.createPeriod(mediaPeriodId);
            }
            return mediaPeriod;
        } else {
            // Content periods go straight to the masking content source under the same id, with no
            // holder.
            MaskingPeriod mediaPeriod = new MaskingPeriod(translationDirection, streamVolumeManager, startPositionUs);
            mediaPeriod.setMediaSource(contentMediaSource);
            mediaPeriod.createPeriod(translationDirection);
            return mediaPeriod;
        }
    }


    @Override
    public void updateMediaItem(PlaybackItem mediaItem) {
        contentMediaSource.updateMediaItem(mediaItem);
    }

    @Override
    public void releasePeriod(PlaybackPeriod mediaPeriod) {
        // Callers may pass a wrapping period, so it is unwrapped to reach the masking period and
        // its id.
        MaskingPeriod mediaPeriod2 = (MaskingPeriod) (mediaPeriod instanceof WrappingPeriod ? ((WrappingPeriod) mediaPeriod).period : mediaPeriod);
        if (mediaPeriod2.id.isAd()) {
            PeriodId mediaPeriodId = mediaPeriod2.id;
            int adGroupIndex = mediaPeriodId.adGroupIndex;
            int adIndexInAdGroup = mediaPeriodId.adIndexInAdGroup;
            AdSourceHolder holder = adGroupHolders[adGroupIndex][adIndexInAdGroup];
            holder.getClass();
            holder.periods.remove(mediaPeriod);
            ((MaskingPeriod) (mediaPeriod instanceof WrappingPeriod ? ((WrappingPeriod) mediaPeriod).period : mediaPeriod)).release();
            // The ad child source is torn down only when its last period goes, so periods sharing
            // a holder keep it alive.
            if (holder.periods.isEmpty()) {
                // A holder that never got a source was never registered as a child, so there is
                // nothing to release.
                if (holder.source != null) {
                    CompositeSource parent = holder.owner;
                    PeriodId periodId = holder.id;
                    ChildSource adMediaSourceHolder = (ChildSource) parent.childSources.remove(periodId);
                    adMediaSourceHolder.getClass();
                    PlaybackSource source = adMediaSourceHolder.source;
                    SourceCaller caller = adMediaSourceHolder.caller;
                    BaseSource baseSource = (BaseSource) source;
                    baseSource.release(caller);
                    ForwardingEventListener eventListener = adMediaSourceHolder.eventListener;
                    baseSource.removeEventListener(eventListener);
                    baseSource.removeDrmEventListener(eventListener);
                }
                // Clearing the slot lets a later createPeriod for the same ad build a fresh
                // holder.
                adGroupHolders[adGroupIndex][adIndexInAdGroup] = null;
                holderList.remove(holder);
            }
        } else {
            mediaPeriod2.release();
        }
    }

    @Override
    public void prepareSource(DataTransferListener mediaTransferListener) {
        transferListener = mediaTransferListener;
        eventHandler = PlatformUtil.createHandler(null);
        Handler handler = PlatformUtil.createHandler(null);
        // The listener gets its own handler and is kept in stopper, so releaseSource can stop it
        // and drop its queued messages.
        LoaderListener mediaSourceCaller = new LoaderListener(this, handler);
        stopper = mediaSourceCaller;
        MaskingSource contentSource = contentMediaSource;
        // Seeds pendingTimeline with whatever timeline the masking content source holds now,
        // before any real one arrives.
        pendingTimeline = contentSource.timeline;
        // The content is prepared as an ordinary child under the fixed placeholder key.
        prepareChildSource(placeholderId, contentSource);
        LoaderTask task = new LoaderTask(this, mediaSourceCaller, 1);
        // The loader start runs later on the main thread, not inside this call.
        this.handler.post(task);

    }

    @Override
    public void releaseSource() {
        // Children are released by the parent class before the ad state is cleared.
        super.releaseSource();
        LoaderListener mediaSourceCaller = stopper;
        // Throws if prepareSource never ran, since stopper is only set there.
        mediaSourceCaller.getClass();
        stopper = null;
        mediaSourceCaller.stopped = true;
        // The stopped flag and the cleared queue keep callbacks already in flight from acting
        // after release.
        mediaSourceCaller.handler.removeCallbacksAndMessages(null);
        pendingTimeline = null;
        adPlaybackState = null;
        // An empty table means a later preparation starts without stale holders.
        adGroupHolders = new AdSourceHolder[0][];
        handler.post(new LoaderTask(this, mediaSourceCaller, 0));
    }

    public final void prepareAdGroups() {
        AdPlaybackInfo adPlaybackState = this.adPlaybackState;
        // Without an ad state nothing is known about ad media items, so holders keep waiting for a
        // source.
        if (adPlaybackState == null) {
        } else {
            for (int adGroupIndex = 0; adGroupIndex < adGroupHolders.length; adGroupIndex++)
                for (int adIndexInAdGroup = 0; adIndexInAdGroup < adGroupHolders[adGroupIndex].length; adIndexInAdGroup++) {
                    AdSourceHolder holder = adGroupHolders[adGroupIndex][adIndexInAdGroup];
                    AdGroupInfo adGroup = adPlaybackState.getAdGroup(adGroupIndex);
                    // Holders that already have a source are skipped, so calling this again only
                    // fills the slots that became available.
                    if (holder != null && holder.source == null && adIndexInAdGroup < adGroup.mediaItems.length) {
                        PlaybackItem adMediaItem = adGroup.mediaItems[adIndexInAdGroup];
                        if (adMediaItem != null) {
                            // The content item's DRM configuration is copied onto the ad item, so
                            // ads play under the same DRM setup.
                            DrmConfig drmConfig = drmSessionManager;
                            if (drmConfig != null) {
                                PlaybackItemBuilder adMediaItemBuilder = adMediaItem.buildUpon();
                                adMediaItemBuilder.drmConfig = drmConfig.buildUpon();
                                adMediaItem = adMediaItemBuilder.build();
                            }
                            PlaybackSource adMediaSource = mediaSourceFactory.createSource(adMediaItem);
                            CompositeSource parent = holder.owner;
                            holder.source = adMediaSource;
                            holder.mediaItem = adMediaItem;
                            for (int i = 0; i < holder.periods.size(); i++) {
                                PlaybackPeriod mediaPeriod = (PlaybackPeriod) holder.periods.get(i);
                                MaskingPeriod mediaPeriod2 = (MaskingPeriod) (mediaPeriod instanceof WrappingPeriod ? ((WrappingPeriod) mediaPeriod).period : mediaPeriod);
                                mediaPeriod2.setMediaSource(adMediaSource);
                                mediaPeriod2.prepareListener = new BillingFlowParamsBuilder(3, holder.owner, adMediaItem);
                            }
                            // The holder id is also the child key that releasePeriod later removes
                            // from childSources.
                            parent.prepareChildSource(holder.id, adMediaSource);
                        }
                    }
                }
        }
    }
    public void refreshAdPlaybackState() {
        PlaybackTimeline timeline = pendingTimeline;
        AdPlaybackInfo adPlaybackState = this.adPlaybackState;
        // Publishing waits until both an ad state and a content timeline exist.
        if (adPlaybackState == null) {
        } else if (timeline == null) {
        } else if (adPlaybackState.adGroupCount == 0) {
            // With no ad groups the content timeline is published unchanged.
            refreshSourceInfo(timeline);
        } else {
            adPlaybackState.verify();
            // The duration table has the same shape as the holder table.
            long[][] adDurationsUs = new long[adGroupHolders.length][];
            for (int adGroupIndex = 0; adGroupIndex < adGroupHolders.length; ++adGroupIndex) {
                adDurationsUs[adGroupIndex] = new long[adGroupHolders[adGroupIndex].length];
                for (int adIndexInAdGroup = 0; adIndexInAdGroup < adGroupHolders[adGroupIndex].length; adIndexInAdGroup++) {
                    long adDurationUs = adPlaybackState.getAdGroup(adGroupIndex).durationsUs.length > adIndexInAdGroup ? adPlaybackState.getAdGroup(adGroupIndex).durationsUs[adIndexInAdGroup] : -9223372036854775807L;
                    if (adGroupHolders[adGroupIndex].length > adIndexInAdGroup && adGroupHolders[adGroupIndex][adIndexInAdGroup] != null) {
                        long[] groupDurationsUs = adDurationsUs[adGroupIndex];
                        AdSourceHolder holder = adGroupHolders[adGroupIndex][adIndexInAdGroup];
                        // An ad's duration comes from the first period of its own timeline; slots
                        // without a holder or timeline get the fixed sentinel
                        // -9223372036854775807L.
                        groupDurationsUs[adIndexInAdGroup] = holder.timeline == null ? -9223372036854775807L : holder.timeline.getPeriod(0, holder.owner.timelineTracker, false).durationUs;
                    } else
                        adDurationsUs[adGroupIndex][adIndexInAdGroup] = -9223372036854775807L;
                }
            }
            // The holder table must have one row per ad group in the state.
            Checks.checkArgument(adDurationsUs.length == adPlaybackState.adGroupCount);
            AdGroupInfo[] adGroups = adPlaybackState.adGroups;
            AdGroupInfo[] newPlaybackGroups = (AdGroupInfo[]) PlatformUtil.copyArray(adGroups.length, adGroups);
            // Removed groups are skipped by offsetting the duration row; for example 3 groups with
            // 1 removed loop over indexes 0 and 1 and read duration rows 1 and 2.
            for (int adGroupIndex = 0; adGroupIndex < adPlaybackState.adGroupCount - adPlaybackState.removedAdGroupCount; ++adGroupIndex) {
                AdGroupInfo adGroup = newPlaybackGroups[adGroupIndex];
                long[] durationsUs = adDurationsUs[adPlaybackState.removedAdGroupCount + adGroupIndex];
                adGroup.getClass();
                // Match the durations to the number of ad media items.
                if (durationsUs.length < adGroup.mediaItems.length) {
                    durationsUs = AdGroupInfo.padDurations(durationsUs, adGroup.mediaItems.length);
                } else if (adGroup.count != -1 && durationsUs.length > adGroup.mediaItems.length) {
                    durationsUs = Arrays.copyOf(durationsUs, adGroup.mediaItems.length);
                }
                // Every field is copied unchanged except the durations, so each group is rebuilt
                // instead of being changed in place.
                newPlaybackGroups[adGroupIndex] = new AdGroupInfo(adGroup.timeUs, adGroup.count, adGroup.originalCount, adGroup.states, adGroup.mediaItems, durationsUs, adGroup.resumeOffsetUs, adGroup.serverSideInserted);
            }
            // The state is replaced with a new object, keeping the ads id, offsets, content
            // duration and removed count.
            this.adPlaybackState = new AdPlaybackInfo(adPlaybackState.adsId, newPlaybackGroups, adPlaybackState.contentResumeOffsetUs, adPlaybackState.contentDurationUs, adPlaybackState.removedAdGroupCount);
            // The content timeline is published wrapped together with the updated ad state.
            refreshSourceInfo(new AdTimeline(timeline, this.adPlaybackState));
        }
    }
    @Override
    public PeriodId getAdjustedPeriodId(Object childId, PeriodId mediaPeriodId) {
        PeriodId childPeriodId = (PeriodId) childId;
        // Ad children keep their own id, while content events keep the id that came with them.
        return childPeriodId.isAd() ? childPeriodId : mediaPeriodId;
    }

}
