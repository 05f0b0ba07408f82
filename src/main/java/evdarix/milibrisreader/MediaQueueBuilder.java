/*
 * Fills the shared static playback lists in PlayerConstants for a live stream, an article read
 * aloud, or a list of podcast episodes, and also resumes coroutine continuations. Each fill method
 * clears metadataQueue and browsableItems before refilling them, so the lists hold only the latest
 * content and are read as a pair. The station and podcast paths set MusicService.speedIndex to 2.
 * The article path leaves speedIndex alone and records currentMediaId instead. The abstract
 * methods leave the PendingFuture and FutureWaiter updates to subclasses.
 */
package evdarix.milibrisreader;

import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;

import fr.fentefen.lefigarov3.data.model.graphql.ArticleTtsInfo;
import fr.fentefen.lefigarov3.data.model.graphql.Image;
import fr.fentefen.lefigarov3.data.model.graphql.PhotoItem;
import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastEpisode;
import fr.fentefen.lefigarov3.music.media.MusicService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

/**
 * Fills the media playback queues.
 */
public abstract class MediaQueueBuilder {

    public static final NamedSymbol UNDEFINED_SENTINEL = new NamedSymbol("UNDEFINED", 2);
    public static final NamedSymbol REUSABLE_CLAIMED_SENTINEL = new NamedSymbol("REUSABLE_CLAIMED", 2);

    public static void fillStationQueue(String streamUrl) {
        // getClass() on a null url throws NullPointerException before any list is cleared.
        streamUrl.getClass();

        ArrayList queue = PlayerConstants.metadataQueue;
        queue.clear();
        MetadataBuilder builder = new MetadataBuilder();
        builder.putString("android.media.metadata.ARTIST", "Morning Herald");
        builder.putString("android.media.metadata.TITLE", "Morning Herald Radio");
        // The stream url serves as both the media id and the playable URI.
        builder.putString("android.media.metadata.MEDIA_ID", streamUrl);
        MusicService.speedIndex = 2;
        builder.putString("android.media.metadata.MEDIA_URI", streamUrl);
        queue.add(builder.build());
        ArrayList items = PlayerConstants.browsableItems;
        items.clear();
        PlayerConstants.browsableItems.add(new MediaBrowserCompat.MediaItem(new MediaDescriptionCompat.Builder().setMediaId(streamUrl).setTitle("Morning Herald Radio").build(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE));
    }

    public static void fillArticleQueue(ArticleTtsInfo ttsInfo, String title, String artist, String image, String id) {
        ttsInfo.getClass();
        id.getClass();
        // A null or empty title falls back to the fixed station title; the artist below falls back
        // only on null, so an empty artist is kept.
        String resolvedTitle = title == null || title.length() <= 0 ? "Morning Herald Radio" : title;
        ArrayList queue = PlayerConstants.metadataQueue;
        queue.clear();
        MetadataBuilder builder = new MetadataBuilder();
        builder.putString("android.media.metadata.ARTIST", artist == null ? "Morning Herald" : artist);
        builder.putString("android.media.metadata.TITLE", resolvedTitle);
        builder.putString("android.media.metadata.MEDIA_ID", id);
        // Album art is set only for a non-empty image url; otherwise the key is absent.
        if (image != null && image.length() > 0) {
            builder.putString("android.media.metadata.ALBUM_ART_URI", image);
        }
        // Scaled by 1000 in long arithmetic for the DURATION field; for example, 95 becomes 95000.
        long durationMs = ttsInfo.getDuration() * 1000L;
        builder.putLong(durationMs, "android.media.metadata.DURATION");
        builder.putString("android.media.metadata.MEDIA_URI", ttsInfo.getUrl());
        // Only this path updates currentMediaId; the queue then gets its single entry.
        PlayerConstants.currentMediaId = id;
        queue.add(builder.build());

        ArrayList mediaItems = PlayerConstants.browsableItems;
        mediaItems.clear();
        PlayerConstants.browsableItems.add(new MediaBrowserCompat.MediaItem(new MediaDescriptionCompat.Builder().setMediaId(id).setTitle(resolvedTitle).build(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE));
    }

    public static void fillPodcastQueue(List<? extends PodcastEpisode> episodes) {
        episodes.getClass();
        MusicService.speedIndex = 2;
        PlayerConstants.metadataQueue.clear();

        for (PodcastEpisode episode : episodes) {
            String url = episode.getUrl();
            // Episodes without a url are skipped here and in the second loop, so both lists keep
            // the same order and length.
            if (url != null && url.length() > 0) {
                MetadataBuilder builder = new MetadataBuilder();
                String showTitle = episode.getShowTitle();
                // A missing show title falls back to the fixed artist string.
                if (showTitle == null) {
                    String defaultArtist = PlayerConstants.defaultArtist;
                    showTitle = "Morning Herald";
                }

                builder.putString("android.media.metadata.ARTIST", showTitle);
                builder.putString("android.media.metadata.TITLE", episode.getTitle());
                PhotoItem photo = episode.getPhoto();
                Image image;
                // Album art is null when the episode has no photo or the photo has no image.
                builder.putString("android.media.metadata.ALBUM_ART_URI", photo != null && (image = photo.getImage()) != null ? image.getUrl() : null);
                // The slug is the media id here and for the matching browsable item below.
                builder.putString("android.media.metadata.MEDIA_ID", episode.getSlug());
                builder.putString("android.media.metadata.MEDIA_URI", episode.getUrl());
                long durationMs = episode.getDuration() * 1000L;
                builder.putLong(durationMs, "android.media.metadata.DURATION");

                PlayerConstants.metadataQueue.add(builder.build());
            }
        }

        PlayerConstants.browsableItems.clear();

        for (PodcastEpisode episode : episodes) {
            String url = episode.getUrl();
            if (url != null && url.length() > 0) {
                PlayerConstants.browsableItems.add(new MediaBrowserCompat.MediaItem(new MediaDescriptionCompat.Builder().setMediaId(episode.getSlug()).setTitle(episode.getTitle()).build(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE));
            }
        }
    }

    /**
     * Delivers object to actual, either by handing it to the dispatcher or by running it on the
     * current thread's event loop. A failed result is first wrapped in FailedResult, so the stored
     * state carries the throwable. Continuations that are not a DispatchedResumable are resumed
     * directly.
     */
    public static final void resumeCancellable(Object object, final kotlin.coroutines.Continuation actual) {
        if (actual instanceof DispatchedResumable) {
            DispatchedResumable delegatedContinuation = (DispatchedResumable) actual;
            ContextInterceptor dispatcher = delegatedContinuation.dispatcher;
            ResumableContinuation completion = delegatedContinuation.continuation;
            Throwable throwable = ResultFailure.exceptionOrNull(object);
            Object result = throwable == null ? object : new FailedResult(false, throwable);
            if (dispatcher.isDispatchNeeded(completion.getContext())) {
                // state and resumeMode are written before dispatch so the dispatched task can find
                // the result it must deliver.
                delegatedContinuation.state = result;
                delegatedContinuation.resumeMode = 1;
                dispatcher.dispatch(completion.getContext(), delegatedContinuation);
            } else {
                Subscriber eventLoop = EventLoops.current();
                // Already running inside the event loop: queue instead of resuming in place.
                if (eventLoop.useCount >= 4294967296L) {
                    delegatedContinuation.state = result;
                    delegatedContinuation.resumeMode = 1;
                    eventLoop.dispatchUnconfined(delegatedContinuation);
                } else {
                    // The use count goes up before resuming and down afterwards, including on the
                    // fatal path, so nested resumes see the loop as busy.
                    eventLoop.incrementUseCount(true);

                    try {
                        kotlin.coroutines.CoroutineContext context;
                        kotlinx.coroutines.Job job = completion.getContext().get(kotlinx.coroutines.Job.Key);
                        // A job that is no longer active turns the resume into a failure carrying
                        // its CancellationException instead of delivering object.
                        if (job != null && !job.isActive()) {
                            CancellationException cause = job.getCancellationException();
                            delegatedContinuation.resumeWith(kotlin.ResultKt.createFailure(cause));
                        } else {
                            Object oldState = delegatedContinuation.countOrElement;
                            context = completion.getContext();
                            Object tran = CoroutineIntrinsics.updateThreadContext(context, oldState);
                            ThreadLocalContinuation result2 = tran != CoroutineIntrinsics.NO_THREAD_ELEMENTS ? ThreadContextUpdater.updateUndispatchedCompletion(completion, context, tran) : null;

                            try {
                                completion.resumeWith(object);
                            } finally {
                                // Restoring is skipped only when result2 exists and its
                                // thread-local has not been cleared.
                                if (result2 == null || result2.wasThreadLocalCleared()) {
                                    CoroutineIntrinsics.restoreThreadContext(context, tran);
                                }

                            }
                        }

                        // Runs the tasks queued on the loop during the resume until none are left.
                        while (eventLoop.processUnconfinedEvent()) {
                        }
                    } catch (Throwable cause) {
                        try {
                            // Failures from the resume or the drain go to handleFatalException; if
                            // that throws too, the count is lowered before the rethrow.
                            delegatedContinuation.handleFatalException(cause);
                        } catch (Throwable fatal) {
                            eventLoop.decrementUseCount(true);
                            throw fatal;
                        }

                    }

                    eventLoop.decrementUseCount(true);
                }
            }
        } else {
            actual.resumeWith(object);
        }

    }

    /**
     * Abstract hooks over PendingFuture and FutureWaiter; each subclass decides how these reads,
     * writes and compare-and-set swaps are carried out.
     */
    public abstract FutureListener takeListeners(PendingFuture future);

    public abstract FutureWaiter takeWaiters(PendingFuture future);

    public abstract void setNext(FutureWaiter waiter, FutureWaiter next);

    public abstract void setThread(FutureWaiter waiter, Thread thread);

    public abstract boolean compareAndSetValue(PendingFuture future, Object expect, Object update);

    public abstract boolean compareAndSetWaiters(PendingFuture future, FutureWaiter expect, FutureWaiter update);
}
