/*
 * Media source that exposes one media item as a single-window timeline and creates progressive
 * periods that read from its URI. publishTimeline builds the timeline from the last position, the
 * live flag and the tag flag. It runs once on prepare and again from updateFromPlayback whenever
 * one of those values changes. Periods are built from a new data source with the stored transfer
 * monitor attached. releasePeriod resets the period's sample queues, cancels its load and shuts
 * down its loader.
 */
package evdarix.milibrisreader;

import android.net.Uri;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

public final class TimelineMediaSource extends MediaSourceBase {
    public final DataSourceProvider dataSourceFactory;
    public final ExtractorSupplier drmProvider;
    /**
     * Passed unchanged to each ProgressivePeriod as its retry count.
     */
    public final int minLoadableRetryCount;
    public MediaEntry mediaItem;
    public TransferMonitor transferListener;
    public long lastPositionUs;
    public boolean isLive;
    public boolean hasTag;
    public boolean wasLoaded;
    /**
     * True until the first updateFromPlayback that publishes, and it selects the InitialTimeline
     * wrapper in publishTimeline.
     */
    public boolean isFirstUpdate;

    public TimelineMediaSource(
            MediaEntry mediaItem,
            DataSourceProvider dataSourceFactory,
            ExtractorSupplier drmProvider,
            LoadErrorPolicy loadErrorHandlingPolicy,
            int minLoadableRetryCount) {
        this.mediaItem = mediaItem;
        this.dataSourceFactory = dataSourceFactory;
        this.drmProvider = drmProvider;
        this.minLoadableRetryCount = minLoadableRetryCount;
        isFirstUpdate = true;
        // -9223372036854775807L marks an unset time
        lastPositionUs = -9223372036854775807L;
    }

    @Override
    public final synchronized MediaEntry getMediaItem() {
        return mediaItem;
    }

    @Override
    public final synchronized void setSourceInfoRefreshListener(MediaEntry mediaItem) {
        this.mediaItem = mediaItem;
    }

    @Override
    public final void prepareSourceInternal(TransferMonitor mediaTransferListener) {
        this.transferListener = mediaTransferListener;
        // Looper.myLooper returns null on a thread without a looper, so getClass throws here and
        // prepare must run on a looper thread with playerId already set.
        Looper.myLooper().getClass();
        playerId.getClass();
        publishTimeline();
    }

    @Override
    public final void releaseSourceInternal() {
    }

    @Override
    public final PeriodHandle createPeriod(PeriodId mediaPeriodId, BufferAllocator allocator, long startPositionUs) {
        StreamSource dataSource = dataSourceFactory.createDataSource();
        TransferMonitor transferListener = this.transferListener;
        // The monitor is null before prepare, and then the data source simply gets no monitor.
        if (transferListener != null) {
            dataSource.addTransferMonitor(transferListener);
        }
        MediaEntry mediaItem = getMediaItem();
        LocalConfig playbackProperties = mediaItem.localConfig;
        // A media item without a local configuration fails here with a NullPointerException,
        // because the URI is required.
        playbackProperties.getClass();
        Uri uri = playbackProperties.uri;
        Object obj = ProgressivePeriod.SHARED_STATE;
        playerId.getClass();
        DefaultExtractorSet extractors = (DefaultExtractorSet) this.drmProvider.extractors;
        ExtractorAdapter policyFactory = new ExtractorAdapter();
        policyFactory.extractors = extractors;
        MlKitVisionHelper mediaListener = new MlKitVisionHelper(((CopyOnWriteArrayList) this.mediaEventDispatcher.mediaListeners), mediaPeriodId);
        Object emptyTarget = EventTarget.EMPTY;
        EventTarget drmListener = new EventTarget(29, ((CopyOnWriteArrayList) this.drmEventDispatcher.drmListeners), mediaPeriodId, false);
        // The unset time marker is passed through toMicros as the period's duration value.
        long timeUs = TimeUtil.toMicros(-9223372036854775807L);
        return new ProgressivePeriod(uri, dataSource, policyFactory, mediaListener, drmListener, this,
                allocator, minLoadableRetryCount, timeUs);
    }

    @Override
    public final void releasePeriod(PeriodHandle mediaPeriod) {
        ProgressivePeriod mediaPeriod2 = (ProgressivePeriod) mediaPeriod;
        // Queues are reset only for a prepared period, and each attached session and format is
        // dropped with them.
        if (mediaPeriod2.prepared) {
            for (SampleBuffer mediaPeriodQueue : mediaPeriod2.sampleQueues) {
                mediaPeriodQueue.reset();
                if (mediaPeriodQueue.attachedSession != null) {
                    mediaPeriodQueue.attachedSession = null;
                    mediaPeriodQueue.attachedFormat = null;
                }
            }
        }
        PageLoadCallback2 loader = mediaPeriod2.loader;
        LoadTask loadable = (LoadTask) loader.currentLoad;
        if (loadable != null) {
            // Any load still running is cancelled with interruption before the releaser task is
            // queued.
            loadable.cancel(true);
        }
        ThreadPriorityExecutor loaderReleaser = (ThreadPriorityExecutor) loader.releaseExecutor;
        // The release runnable is queued before the executor is shut down, so it is still accepted
        // and runs.
        loaderReleaser.execute(new PeriodRunnable(mediaPeriod2, 0));
        ((ExecutorService) loaderReleaser.delegate).shutdown();
        // Pending handler messages are removed and the callback is cleared, so the released period
        // posts nothing more.
        mediaPeriod2.handler.removeCallbacksAndMessages(null);
        mediaPeriod2.callback = null;
        mediaPeriod2.released = true;
    }

    @Override
    public final void releaseInternal() {
    }

    public final void updateFromPlayback(long positionUs, SeekInfo timeline, boolean hasTag) {
        // Once a real timeline has been seen, placeholder timelines are ignored; for example,
        // wasLoaded true with a placeholder returns without any change.
        if (!wasLoaded || !timeline.isPlaceholder()) {
            boolean wasLoaded = !timeline.isPlaceholder();
            this.wasLoaded = wasLoaded;
            // An unset position keeps the last known position instead of replacing it.
            if (positionUs == -9223372036854775807L) {
                positionUs = lastPositionUs;
            }
            boolean live = timeline.isLive();

            // The first call always publishes, even with unchanged values; later calls publish
            // only when the position, the live flag or the tag flag differs.
            if (isFirstUpdate
                    || lastPositionUs != positionUs
                    || this.isLive != live
                    || this.hasTag != hasTag) {
                lastPositionUs = positionUs;
                this.isLive = live;
                this.hasTag = hasTag;
                // isFirstUpdate is cleared before publishing, so timelines published from here are
                // never wrapped.
                isFirstUpdate = false;
                publishTimeline();
            }
        }
    }

    public final void publishTimeline() {
        Object tag = SingleTimeline.UID;
        MediaEntry item = getMediaItem();
        SingleTimeline timeline = new SingleTimeline(lastPositionUs,
                lastPositionUs, isLive, item, hasTag ? item.liveConfig : null);
        // Only the publish from prepare, which runs while isFirstUpdate is still true, is wrapped
        // in InitialTimeline.
        TimelineBase concatenatingTimeline = isFirstUpdate ? new InitialTimeline(timeline) : timeline;
        refreshSourceInfo(concatenatingTimeline);
    }
}
