/*
 * Bundles many unrelated callbacks into one object: a kind number picks the branch, and two
 * untyped slots hold the values each branch casts back to its own types. Several methods switch on
 * kind, while others, such as the Prebid, tracing, binding and caching callbacks, ignore it and
 * always use the same casts. The branches cover inset padding for two fragments, click and dismiss
 * metrics and display for Firebase in-app messages, Remote Config fetch status and real-time
 * connection handling, media event forwarding and track-info building, impression storage, Prebid
 * demand results and Facebook SDK activation. The only state is the three final fields. The
 * creator must pair each kind with values of the types that branch casts to.
 */
package evdarix.milibrisreader;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Handler;
import android.os.Trace;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay;
import com.google.firebase.messaging.FirebaseMessagingService;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.helper.SimpleAdInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import org.prebid.mobile.AdUnit;
import org.prebid.mobile.BannerAdUnit;
import org.prebid.mobile.CacheManager;
import org.prebid.mobile.ResultCode;
import org.prebid.mobile.Util;
import org.prebid.mobile.api.data.BidInfo;
import org.prebid.mobile.api.original.OnFetchDemandResult;
import org.prebid.mobile.configuration.AdUnitConfiguration;
import org.prebid.mobile.rendering.bidding.data.bid.BidResponse;

public final class TaggedDispatcher implements ItemBinder, ValueFunction, FinishedCallback, TrackInfoFactory, TaskStep,
    EventInvoker, TracedCall, CompletionListener, RunnableTask, TaskContinuation, WindowInsetsListener, FetchResultCallback,
    FirebaseInAppMessagingDisplay, OnFetchDemandResult, DeferredAction {

  /**
   * Picks the branch inside methods that switch on it; an unknown value falls through to each
   * switch's default branch.
   */
  public final int kind;

  /**
   * The two captured values; their runtime types depend on kind and on the method called, and a
   * mismatch fails with ClassCastException at the cast.
   */
  public final Object first, second;

  public TaggedDispatcher(int i, Object first, Object second) {
    this.kind = i;
    this.first = first;
    this.second = second;
}

  @Override
  public androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View v, androidx.core.view.WindowInsetsCompat ui) {
    // Kind 2 pads the category chooser screen; any other kind treats the values as an article
    // actions fragment and its view.
    switch (this.kind) {
      case 2 -> {
        ChooseCategoriesFragment fragment = (ChooseCategoriesFragment) this.first;
        View v2 = (View) this.second;
        // Only the system bar insets are read, so cutout or keyboard insets do not change the
        // padding.
        androidx.core.graphics.Insets u = ui.getInsets(androidx.core.view.WindowInsetsCompat.Type.systemBars());
        v2.findViewById(R.id.top_bar_layout).setPadding(0, u.top, 0, 0);
        // Needs at least two category views, because index 0 takes the chooser layout's bottom
        // padding and index 1 takes the chosen-categories list's bottom padding.
        View[] categoryViews = fragment.categoryViews;
        categoryViews[0].findViewById(R.id.choose_categories_layout).setPadding(0, 0, 0, u.bottom);
        categoryViews[1].findViewById(R.id.settings_chosen_categories).setPadding(0, 0, 0, u.bottom);
        // Returns the insets unchanged rather than consumed, so they keep being dispatched.
        return ui;
      }
      default -> {
        androidx.fragment.app.Fragment fragment = (ArticleActionsFragment) this.first;
        View v2 = (View) this.second;
        ArrayList list = ArticleActionsFragment.unusedArticles;
        androidx.core.graphics.Insets u = ui.getInsets(androidx.core.view.WindowInsetsCompat.Type.systemBars());
        int i = 0;
        // Only a top-level fragment pads for the top inset
        if (fragment.getParentFragment() == null) i = u.top;
        // The recycler takes the top inset (zero when nested) and the bottom inset, while the hot
        // tags layout takes only the bottom one.
        v2.findViewById(R.id.recycler).setPadding(0, i, 0, u.bottom);
        v2.findViewById(R.id.hot_tags_layout).setPadding(0, 0, 0, u.bottom);
        return ui;
      }
    }
  }

  @Override
  public void onComplete(TaskHandle intentTask) {
    // Stood for EnhancedIntentService.finishTask(intent) (private): the service stops once its task is done.
    ((FirebaseMessagingService)this.first).stopSelf();
}

  @Override
  public void run() {
    // Kind 1 stores fetch settings, kind 20 records a message click, and any other kind records a
    // dismiss.
    switch (this.kind) {
      case 1 -> {
        ClientComponents components =
            (ClientComponents) this.first;
        FetchRequest firebaseRemoteConfigSettings =
            (FetchRequest) this.second;
        // Only assigns the field; nothing is fetched here.
        components.fetchRequest = firebaseRemoteConfigSettings;
      }
      case 20 -> {
        DisplayCallbacks callbacks = (DisplayCallbacks) this.first;
        ClickListener listener = (ClickListener) this.second;
        MetricsLogger postClick = (MetricsLogger) callbacks.logger;
        FiamMessage inAppMessage = (FiamMessage) callbacks.message;
        // Calling getClass on the logger makes a null logger fail here with NullPointerException
        // before any work starts.
        postClick.getClass();
        // Test messages skip all metrics; for others, the click is handled once the installation
        // id fetch succeeds, on the logger's executor.
        if (!inAppMessage.metadata.testMessage) {
          ((InstallationsSource) postClick.source).fetchId()
              .addOnSuccessListener(postClick.executor, new InstallationIdMetrics(13, postClick, inAppMessage, listener));
        }

        Iterator iterator = postClick.listeners.clickListeners.values().iterator();
        if (iterator.hasNext()) throw IteratorErrors.fromNext(iterator);
      }
      default -> {
        DisplayCallbacks callbacks = (DisplayCallbacks) this.first;
        DismissListener listener = (DismissListener) this.second;
        MetricsLogger dismiss = (MetricsLogger) callbacks.logger;
        FiamMessage inAppMessage = (FiamMessage) callbacks.message;
        dismiss.getClass();
        if (!inAppMessage.metadata.testMessage) {
          ((InstallationsSource) dismiss.source).fetchId()
              .addOnSuccessListener(dismiss.executor, new InstallationIdMetrics(14, dismiss, inAppMessage, listener));

          // Unlike the click path, a dismiss also logs a fiam_dismiss event at once, without
          // waiting for the installation id.
          dismiss.logEvent(inAppMessage, "fiam_dismiss", false);
        }

        Iterator iterator = dismiss.listeners.dismissListeners.values().iterator();
        if (iterator.hasNext()) throw IteratorErrors.fromNext(iterator);
      }
    }
}

  @Override
  public Object then(TaskHandle task) {
    try {
      boolean retryable = true;
      // Checked exceptions thrown by any branch are caught below and rethrown unchanged.
      switch (this.kind) {
        case 6 -> {
          FetchHandler handler = (FetchHandler) this.first;
          HashMap customHeaders = (HashMap) this.second;
          // Chains a new fetch after the finished task, passing the captured custom headers
          // through.
          return handler.fetch(task, 0L, customHeaders);
        }
        case 7 -> {
          FetchHandler handler = (FetchHandler) this.first;
          Date successStartTime = (Date) this.second;
          // Records the outcome as last_fetch_status: -1 on success together with the start time,
          // 2 when throttled, and 1 for any other failure. A failed task with a null exception
          // writes nothing.
          if (task.isSuccessful()) {
            FetchMetadata localCache = handler.metadata;
            // Edits to the preferences are made under the metadata's lock, so they do not
            // interleave with other writers that hold it.
            synchronized (localCache.lock) {
              localCache.prefs.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", successStartTime.getTime()).apply();
            }
          } else {
            Exception failure = task.getException();
            if (failure != null) {
              boolean throttled = failure instanceof ThrottledFetchException;
              FetchMetadata localCache = handler.metadata;
              Object lock = localCache.lock;
              if (throttled) {
                synchronized (lock) {
                  localCache.prefs.edit().putInt("last_fetch_status", 2).apply();
                }
              } else {
                synchronized (lock) {
                  localCache.prefs.edit().putInt("last_fetch_status", 1).apply();
                }
              }
            }
          }
          // Returns the same task, so later steps see the original result or failure.
          return task;
        }
        default -> {
          RealtimeHandler handler = (RealtimeHandler) this.first;
          ResultTask connectionTask = (ResultTask) this.second;
          InputStream inputStream = null;
          InputStream errorStream = null;
          Integer retryHTTPCode = null;
          try {
            try {
              // A failed connection task becomes an IOException so that it goes through the same
              // catch as a failed read.
              if (!connectionTask.isSuccessful()) {
                throw new IOException(connectionTask.getException());
              }
              handler.connection = (HttpURLConnection) connectionTask.getResult();
              retryHTTPCode = handler.connection.getResponseCode();
              errorStream = handler.connection.getErrorStream();
              // Only status 200 sets state 8, resets the backoff to its default and opens a reader
              // on the connection. Any other status just falls through to the retry decision in
              // finally.
              if (retryHTTPCode == 200) {
                inputStream = handler.connection.getInputStream();
                synchronized (handler) {
                  handler.state = 8;
                }
                handler.metadata.setBackoff(0, FetchMetadata.DEFAULT_BACKOFF);
                handler.reader = handler.openReader(handler.connection);
                handler.reader.listen();
              }
            } catch (IOException iOException) {
              // In the background a failure sets state 8 without logging, and the finally block
              // below then turns off retry.
              if (handler.inBackground) {
                synchronized (handler) {
                  handler.state = 8;
                }
              } else {
                Log.d("FirebaseRemoteConfig", "Exception connecting to real-time RC backend. Retrying the connection...", iOException);
              }
            }
          } finally {
            // Streams are closed and connectionRunning is cleared before the retry decision, so a
            // new attempt is not blocked by this one.
            handler.closeStreams(inputStream, errorStream);
            synchronized (handler) {
              handler.connectionRunning = false;
            }
            // Retry is dropped when in the background, or when a status arrived and
            // isRetryableCode rejects it. A null status, meaning the connection failed before a
            // response, keeps retry on.
            if (handler.inBackground || (retryHTTPCode != null && !RealtimeHandler.isRetryableCode(retryHTTPCode))) {
              retryable = false;
            }
            if (retryable) {
              handler.scheduleRetry(new Date(System.currentTimeMillis()));
            }
            // An error is reported only for a non-retryable, non-200 status. For example, 503
            // judged non-retryable reports the formatted message, while 403 uses the text read
            // from the error stream. Every other path calls retry.
            if (!retryable && retryHTTPCode != null && retryHTTPCode != 200) {
              String num = String.format("Unable to connect to the server. Try again in a few minutes. HTTP status code: %d", retryHTTPCode);
              if (retryHTTPCode == 403) {
                num = RealtimeHandler.readErrorMessage(handler.connection.getErrorStream());
              }
              RealtimeException errorMessage = new RealtimeException(retryHTTPCode, 0, num);
              handler.notifyError(errorMessage);
            } else {
              handler.retry();
            }
          }
          // Clears the connection and reader only after a normal finish; if anything thrown above
          // escapes, they are left set.
          handler.connection = null;
          handler.reader = null;
          return new ResultTask(null, null);
        }
      }
    } catch (Throwable undeclared) {
      // The catch covers every branch, so checked exceptions from fetch or connection calls leave
      // this method without being wrapped.
      throw sneakyThrow(undeclared);
    }
        }

  @Override
  public void invoke(Object in) {
    switch (this.kind) {
      case 10 -> {
        // Kinds 10, 13, 14, 15 and 16 only forward their captured event time and payload to the
        // matching listener method.
        EventTimeInfo eventTime = (EventTimeInfo) this.first;
        LoadInfo params = (LoadInfo) this.second;

        ((EventTimeListener)in).onLoadInfo(eventTime, params);
        }
      case 12 -> {
        MediaEventInfo eventInfo = (MediaEventInfo) this.first;
        MediaLoadInfo params = (MediaLoadInfo) this.second;

        PlaybackStatsCollector viewFactoryProviders =
            (PlaybackStatsCollector) in;
        viewFactoryProviders.getClass();

        // A null period id skips the event, since no session id can be looked up without it.
        PeriodId viewFactory = eventInfo.periodId;
        if (viewFactory != null) {
          TrackFormat myViewBuilder = (TrackFormat) params.format;
          // Fails with NullPointerException if the load info has no format.
          myViewBuilder.getClass();

          int errorState = params.selectionReason;
          MediaPeriodTracker verticalBatchFactory = viewFactoryProviders.sessions;
          Timeline databaseModelProvider = eventInfo.timeline;

          viewFactory.getClass();
          String preloadSessionId =
              verticalBatchFactory.getSessionId(databaseModelProvider, viewFactory);
          PendingFormat config = new PendingFormat(myViewBuilder, errorState, preloadSessionId, 11);

          int id = params.trackType;
          // Track type 0 or 2 sets the pending video format, 1 the audio format and 3 the text
          // format; any other type is built but stored nowhere.
          switch (id) {
            case 0, 2 -> viewFactoryProviders.pendingVideoFormat = config;
              case 1 -> viewFactoryProviders.pendingAudioFormat = config;
              case 3 -> viewFactoryProviders.pendingTextFormat = config;
          }
        }
    }
      case 13 -> {
        EventTimeInfo eventTime = (EventTimeInfo) this.first;
        TrackChange type = (TrackChange) this.second;

        ((EventTimeListener)in).onTrackChange(eventTime, type);
        }
      case 14 -> {
        EventTimeInfo eventTime = (EventTimeInfo) this.first;
        PlayerEvent type = (PlayerEvent) this.second;

        ((EventTimeListener)in).onPlayerEvent(eventTime, type);
        }
      case 15 -> {
        EventTimeInfo eventTime = (EventTimeInfo) this.first;
        Exception errorManager = (Exception) this.second;

        ((EventTimeListener)in).onError(eventTime, errorManager);
        }
      case 16 -> {
        EventTimeInfo eventTime = (EventTimeInfo) this.first;
        StateInfo dataManager = (StateInfo) this.second;

        ((EventTimeListener)in).onStateInfo(eventTime, dataManager);
        }
      case 17 -> {
        EventTimeInfo eventTime = (EventTimeInfo) this.first;
        VideoDimensions dataManager = (VideoDimensions) this.second;

        EventTimeListener listener = (EventTimeListener) in;
        listener.onVideoDimensions(eventTime, dataManager);
        // Dimensions reach the listener twice: once as the whole object, then as width, height and
        // rotation.
        listener.onVideoSizeChanged(eventTime, dataManager.width, dataManager.height, dataManager.rotation);
        }
      default -> {
        MediaEventInfo eventInfo = (MediaEventInfo) this.first;
        EventData callback = (EventData) this.second;

        MediaSourceListener equalizerBandLevels = (MediaSourceListener) in;
        // The default kind passes only the event's index, not the whole event info, to the source
        // listener.
        equalizerBandLevels.onEvent(eventInfo.index, callback);
        }
    }
}

  @Override
  public void bindTo(Object item, FlagWrapper flags) {
    TaskCallback callback = (TaskCallback) this.first;
    EventSource bookDetailView = (EventSource) this.second;
    EventCallback holder = (EventCallback) item;
    // Wraps the incoming flags with the callback's options array, so the holder reads its events
    // through that bridge.
    ListenerBridge flagCallback = new ListenerBridge(flags, (SparseArray) callback.options);
    holder.onEvents(bookDetailView, flagCallback);
}

  @Override
  public void invoke(Object holder2, FlagWrapper flagCallback) {
    ViewCallback callback = (ViewCallback) this.first;
    EventSource categoryPages = (EventSource)this.second;
    EventCallback holder = (EventCallback)holder2;
    // Same wrapping as in bindTo, but with a view callback's options.
    ListenerBridge gridPagerAdapter = new ListenerBridge(flagCallback, (SparseArray) callback.options);
    holder.onEvents(categoryPages, gridPagerAdapter);
}

  @Override
  public ReadOnlyList createTrackInfos(int rendererIndex, TrackSet group, int[] supports) {
    // Both kinds read selector parameters from first; second holds per-renderer support ints for
    // kind 18 and a language string otherwise.
    SelectorParameters params = (SelectorParameters) this.first;
    switch (this.kind) {
      case 18 -> {
        // Indexed by renderer, not by track, so the array needs an entry for rendererIndex.
        int mixedSupport = ((int[]) this.second)[rendererIndex];
        int viewportWidth = params.viewportWidth;
        int viewportHeight = params.viewportHeight;
        boolean rotationAllowed = params.rotationAllowed;
        // Smallest pixel count among the tracks that still fill the viewport
        int maxPixels = Integer.MAX_VALUE;
        // With either viewport side unbounded, maxPixels stays at MAX_VALUE and every track counts
        // as within the viewport.
        if (viewportWidth != Integer.MAX_VALUE && viewportHeight != Integer.MAX_VALUE) {
          for (int index = 0; index < group.length; index++) {
            TrackFormat format = group.formats[index];
            int width = format.width;
            int height = format.height;
            if (width > 0 && height > 0) {
              int fitWidth;
              int fitHeight;
              // Swaps the viewport sides when the track and the viewport differ in orientation
              if (rotationAllowed && (width > height) != (viewportWidth > viewportHeight)) {
                fitWidth = viewportHeight;
                fitHeight = viewportWidth;
              } else {
                fitWidth = viewportWidth;
                fitHeight = viewportHeight;
              }
              // Fits the track's aspect ratio into the viewport. For a 1920x1080 viewport and a
              // 1280x720 track, both products are 1,382,400, so the point is (1920,
              // ceil(1382400/1280)=1080).
              int scaledWidth = width * fitHeight;
              int scaledHeight = height * fitWidth;
              Point point;
              if (scaledWidth >= scaledHeight) {
                point = new Point(fitWidth, androidx.media3.common.util.Util.ceilDivide(scaledHeight, width));
              } else {
                point = new Point(androidx.media3.common.util.Util.ceilDivide(scaledWidth, height), fitHeight);
              }
              int pixels = width * height;
              // A track counts only if it reaches 98% of the fitted size on both sides. For the
              // 1920x1080 point, 1280x720 fails because 1280 < 1881, while 1920x1080 passes (1920
              // >= 1881, 1080 >= 1058) and sets maxPixels to 2,073,600.
              if (width >= (int) (point.x * 0.98F) && height >= (int) (point.y * 0.98F) && pixels < maxPixels) {
                maxPixels = pixels;
              }
            }
          }
        }
        FrozenListBuilder builder = new FrozenListBuilder();
        for (int index = 0; index < group.length; index++) {
          TrackFormat format = group.formats[index];
          int width = format.width;
          int height;
          int pixelCount;
          if (width != -1 && (height = format.height) != -1) {
            pixelCount = width * height;
          } else {
            pixelCount = -1;
          }
          // A width or height of -1 gives pixelCount -1, which counts as outside unless no limit
          // was found. With maxPixels 2,073,600, a 1280x720 track is within and a 3840x2160 track
          // is not.
          boolean withinViewport = maxPixels == Integer.MAX_VALUE || pixelCount != -1 && pixelCount <= maxPixels;
          // supports is indexed by track, so it must hold at least group.length entries.
          builder.add(new VideoTrackInfo(rendererIndex, group, index, params, supports[index], mixedSupport, withinViewport));
        }
        return builder.build();
      }
      default -> {
        String language = (String) this.second;
        // Every track in the group gets an info that carries the same captured language.
        FrozenListBuilder builder = new FrozenListBuilder();
        for (int index = 0; index < group.length; index++) {
          builder.add(new LanguageTrackInfo(rendererIndex, group, index, params, supports[index], language));
        }
        return builder.build();
      }
    }
  }

  @Override
  public Object apply(Object value) {
    switch (this.kind) {
      case 27 -> {
        ImpressionStore impressionStore = (ImpressionStore) this.first;
        HashSet idsToClear = (HashSet) this.second;

        // Kinds 27 and 28 receive the stored impression list as the input value.
        ImpressionList existingImpressions = (ImpressionList) value;
        impressionStore.getClass();
        HeadlessLog.debug("Existing impressions: " + existingImpressions.toString());

        ListBuilder clearedImpressionsBuilder = ImpressionList.newBuilder();

        // Keeps only impressions whose id is not in idsToClear; clearing ids that are absent
        // leaves the list unchanged.
        for (Impression existingImpression : (Iterable<Impression>) existingImpressions.getImpressions()) {
          if (!idsToClear.contains(existingImpression.getId())) {
            clearedImpressionsBuilder.copyOnWrite();
            ((ImpressionList) clearedImpressionsBuilder.instance).addImpression(existingImpression);
          }
        }
        ImpressionList updatedImpressions =
            (ImpressionList) clearedImpressionsBuilder.build();
        HeadlessLog.debug("New cleared impression list: " + updatedImpressions.toString());

        StoreFields storeFields = impressionStore.storage;
        storeFields.getClass();
        ImpressionWrite writeOp = new ImpressionWrite(5, storeFields, updatedImpressions);
        // The write to storage runs first, and the cache update runs only after that write
        // completes.
        return new DeferredCompletable(writeOp, 1).andThen(new ImpressionCacheUpdate(impressionStore, updatedImpressions, 0));
    }
      case 28 -> {
        ImpressionStore impressionStore = (ImpressionStore) this.first;
        Impression newImpression = (Impression) this.second;

        ImpressionList existingImpressions = (ImpressionList) value;
        impressionStore.getClass();
        // Starts from a copy of the existing list and appends the new impression, with no check
        // for an impression that is already there.
        ListBuilder impressionsBuilder = ImpressionList.builderFrom(existingImpressions);
        impressionsBuilder.copyOnWrite();
        ((ImpressionList) impressionsBuilder.instance).addImpression(newImpression);
        ImpressionList updatedImpressions = (ImpressionList) impressionsBuilder.build();

        StoreFields storeFields = impressionStore.storage;
        storeFields.getClass();
        ImpressionWrite writeOp = new ImpressionWrite(5, storeFields, updatedImpressions);
        // Same write-then-cache order as the clearing branch, with a different flag passed to the
        // cache update.
        return new DeferredCompletable(writeOp, 1).andThen(new ImpressionCacheUpdate(impressionStore, updatedImpressions, 1));
    }
      default -> {
        CampaignSettings campaignSettings = (CampaignSettings) this.first;
        CampaignFetcher campaignCacheClient = (CampaignFetcher) this.second;

        ImpressionList impressions = (ImpressionList) value;

        Object refreshFetchCallable;
        // With automatic data collection off, no fetch is attempted: the result is a Maybe holding
        // a fetch request whose only set field is expiration 1.
        if (!campaignSettings.dataCollection.isAutomaticDataCollectionEnabled()) {
          HeadlessLog.warn(
              "Automatic data collection is disabled, not attempting campaign fetch from service.");
          MessageBuilder fetchRequestBuilder = FetchRequest.newBuilder();
          fetchRequestBuilder.copyOnWrite();
          ((FetchRequest) fetchRequestBuilder.instance).setExpiration(1L);
          refreshFetchCallable = io.reactivex.Maybe.just((FetchRequest)fetchRequestBuilder.build());
        } else {
          ParserErrors cachedFetchTaskSupplier = new ParserErrors(25);
          CampaignFetcher cachedFetch = new CampaignFetcher(campaignCacheClient, cachedFetchTaskSupplier, 0);
          CampaignRefresh freshFetch = new CampaignRefresh(1, campaignSettings, impressions);
          Chain refreshFetch = new Chain(cachedFetch, freshFetch, 1);
          MessageBuilder fetchRequestBuilder = FetchRequest.newBuilder();
          fetchRequestBuilder.copyOnWrite();
          ((FetchRequest) fetchRequestBuilder.instance).setExpiration(1L);
          io.reactivex.Maybe originalFetchTask =
              io.reactivex.Maybe.just((FetchRequest)fetchRequestBuilder.build());
          CampaignFetcher campaignFetchTask = new CampaignFetcher(refreshFetch, originalFetchTask, 2);
          ParserErrors forcedFetchIfCacheIsCorrupt = new ParserErrors(26);
          TaskScheduler scheduler = SchedulerPool.io;

          // Each Pipeline wraps the previous stage on the io scheduler. The order is the refresh
          // tasks, then the validation guard, the store's stage, the config's stage and a last
          // stage.
          Pipeline refreshTasks = new Pipeline(campaignFetchTask, forcedFetchIfCacheIsCorrupt, scheduler);

          Guard validateIncomingInAppMessages = new Guard(campaignSettings, 0);

          Pipeline inAppMessagePrefetch = new Pipeline(refreshTasks, validateIncomingInAppMessages, scheduler);

          Store messageImpressionStore = campaignSettings.store;
          // A null store or config fails here at build time rather than later inside the stream.
          Objects.requireNonNull(messageImpressionStore);
          DispatchAdapter storeClearedImpressions = new DispatchAdapter(messageImpressionStore, 22);
          Pipeline clearImpressions = new Pipeline(inAppMessagePrefetch, storeClearedImpressions, scheduler);

          Config messagePrefetch = campaignSettings.config;
          Objects.requireNonNull(messagePrefetch);
          DispatchAdapter updateMessages = new DispatchAdapter(messagePrefetch, 23);
          Pipeline updateIamCache = new Pipeline(clearImpressions, updateMessages, scheduler);

          ParserErrors onlyCampaignFetch = new ParserErrors(27);
          Pipeline refreshTasksWithInAppMessageSyncState = new Pipeline(updateIamCache, scheduler, onlyCampaignFetch);

          // justFunction always returns the empty Maybe, whatever input it gets.
          io.reactivex.functions.Function localCache = io.reactivex.internal.functions.Functions.justFunction(io.reactivex.Maybe.empty());
          refreshFetchCallable = new Chain(refreshTasksWithInAppMessageSyncState, localCache, 2);
        }
        return refreshFetchCallable;
    }
    }
}

  @Override
  public ResultTask continueWith(Object ignored) {
    ConfigCache freshFetchAction = (ConfigCache) this.first;
    ConfigSnapshot networkFetchTask = (ConfigSnapshot) this.second;

    Void nothing = (Void) ignored;

    // The cached task is replaced under the cache's own monitor, so readers that synchronize on it
    // see the new snapshot.
    synchronized (freshFetchAction) {
      freshFetchAction.cachedTask = new ResultTask(networkFetchTask, null);
    }
    return new ResultTask(networkFetchTask, null);
  }

  /**
   * The unchecked cast lets a checked Throwable pass through a method that declares none; the
   * caller writes throw before the call so the branch ends there.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
}

  @Override
  public Object runTraced(DependencyProvider taskResult) {
    String taskName = (String)this.first;

    ComponentSpec action = (ComponentSpec)this.second;

    try {
      // Section begin and end are paired in finally, so the section closes even if the wrapped
      // call throws.
      Trace.beginSection(taskName);
      return ((TracedCall) action.factory).runTraced(taskResult);
    } finally {
      Trace.endSection();
    }
  }

  @Override
  public void d(BidInfo bidInfo) {
    AdUnit adUnit = (BannerAdUnit) this.first;
    BannerRequest listener = (BannerRequest) this.second;

    String resultCodeStr = String.valueOf(bidInfo.a);
    HashMap response = bidInfo.b;
    AdUnitConfiguration config = adUnit.a;
    // With a result map, the log line also lists the map; without one, it ends at the result code.
    if (response != null) {
      StringBuilder builder = new StringBuilder("Prebid Slot: ");
      ViewFinder.append(builder, config.i, " resultCode: ", resultCodeStr, " map: ");
      StringBuilder mapBuilder = new StringBuilder(16);
      mapBuilder.append(response);
      String description = builder.append(mapBuilder).toString();
      AdsHelper.addAdInfo(new SimpleAdInfo(description));
    } else {
      StringBuilder builder = new StringBuilder("Prebid Slot: ");
      String description = StringUtils.concat(builder, config.i, " resultCode: ", resultCodeStr);
      AdsHelper.addAdInfo(new SimpleAdInfo(description));
    }
    // The listener's code runs later, on its handler's thread, with the same map, which can be
    // null.
    listener.handler.post(new BidResultTask(0, listener, response));
  }

  public void activateSdk() {
    com.facebook.internal.FetchedAppSettings appSettings = (com.facebook.internal.FetchedAppSettings)this.first;
    String appId = (String)this.second;

    // Classes or objects in CrashGuard's disabled set are skipped; a Throwable from each guarded
    // step is handed to CrashGuard.handleThrowable instead of propagating.
    Set set = CrashGuard.disabledObjects;
    if (!set.contains(SdkActivator.class))
      try {
        boolean autoLogEnabled = false;
        // Null app settings count as disabled, so activation also needs the user's auto-log
        // setting to be on.
        boolean enabledForApp = appSettings != null && appSettings.getAutomaticLoggingEnabled();
        com.facebook.FacebookSdk autoSettings = com.facebook.FacebookSdk.INSTANCE;
        com.facebook.UserSettingsManager fbSettings = com.facebook.UserSettingsManager.INSTANCE;
        if (!set.contains(com.facebook.UserSettingsManager.class)) {
          try {
            autoLogEnabled = com.facebook.UserSettingsManager.getAutoLogAppEventsEnabled();
          } catch (Throwable error) {
            CrashGuard.handleThrowable(com.facebook.UserSettingsManager.class, error);
          }
        }
        if (enabledForApp && autoLogEnabled) {
          SdkActivator activator = SdkActivator.instance;
          if (!CrashGuard.disabledObjects.contains(activator)) {
            try {
              // The started flag allows only one activation task per process, queued on the SDK
              // executor with the app id.
              if (!SdkActivator.started) {
                SdkActivator.started = true;
                com.facebook.FacebookSdk.getExecutor().execute(new ActivationTask(appId));
              }
            } catch (Throwable error) {
              CrashGuard.handleThrowable(activator, error);
            }
          }
        }
      } catch (Throwable error) {
        CrashGuard.handleThrowable(SdkActivator.class, error);
      }
}

  @Override
  public void displayMessage(FiamMessage message,FiamCallbacks callbacks) {
    InAppDisplay analyticHandler=(InAppDisplay)this.first;
    Activity activity=(Activity)this.second;
    // Only one message is shown at a time: while one is active, a new trigger is logged and
    // dropped.
    if(analyticHandler.currentMessage==null){
      analyticHandler.host.getClass();
      analyticHandler.currentMessage=message;
      analyticHandler.currentCallbacks=callbacks;
      analyticHandler.showActiveMessage(activity);
    }
    else DebugLog.log("Active FIAM exists. Skipping trigger");
}

  public void onFetchResult(ResultCode resultCode) {
    AdUnit adUnit = (AdUnit) this.first;
    OnFetchDemandResult listener = (OnFetchDemandResult) this.second;

    BidResponse response = adUnit.c;
    AdUnitConfiguration config = adUnit.a;
    BidInfo bidInfo = new BidInfo(resultCode);
    if (response != null) {
      bidInfo.b = response.a();
      response.b();
      response.b();
      // Local caching happens only on SUCCESS with the config field set and a non-empty cache id.
      if (config.n != null && resultCode == ResultCode.SUCCESS) {
        String cacheId = response.f;
        HashMap cache = CacheManager.a;
        String uuid = null;
        if (!TextUtils.isEmpty(cacheId)) {
          // Maps a fresh key of the form Prebid_ plus a random UUID to the cache id, then posts
          // its removal after the delay recorded for that key, or 300000 ms (five minutes) when
          // none is recorded.
          uuid = "Prebid_" + UUID.randomUUID().toString();
          CacheManager.a.put(uuid, cacheId);
          Handler handler = CacheManager.d;
          final String expiredKey = uuid;
          Runnable runnable = () -> CacheManager.a.remove(expiredKey);
          HashMap delayMap = CacheManager.b;
          long delay = delayMap.containsKey(uuid) ? ((Long) delayMap.get(uuid)).longValue() : 300000;
          handler.postDelayed(runnable, delay);
        }
        if (uuid != null) {
          // The local key is added under hb_cache_id_local only when one was created.
          bidInfo.b.put("hb_cache_id_local", uuid);
        }
      }
    }
    int i = Util.a;
    // The listener is called in every case, with only the result code set when there was no
    // response.
    listener.d(bidInfo);
}
}
