/*
 * Defers many unrelated small jobs behind a single Runnable. The constructor stores an int tag and
 * two untyped objects, and run() switches on the tag, casts target and argument to the types that
 * branch expects, and does the work once per call. Tags 0 to 28 select their own branches, and any
 * other value delivers a Typeface. Each instance must be built with objects that match its tag, or
 * the cast throws ClassCastException. Tags 18 and 19 work together: the receiver registered by 18
 * builds a fresh tag-19 callback on every connectivity broadcast.
 */
package evdarix.milibrisreader;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import android.app.Activity;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.Layout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.gson.reflect.TypeToken;

import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastEpisode;
import fr.fentefen.lefigarov3.data.work.BuildHPPodcastShowsWorker;

import java.io.Reader;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import tv.melsadex.sdk.NativeAdListener;
import tv.melsadex.sdk.combinedsdk.adplacement.InterstitialFullScreenActivity;

public final class ConnectivityCallback implements Runnable{

    /**
     * Selects the branch in run(); tags 0 to 28 have their own cases, and every other value,
     * including negatives, reaches the default typeface branch.
     */
    public final int type;
    /**
     * The object the work acts on; its expected class depends on type, for example a MapDelivery
     * for 0 or a MetricsSink for 7 to 11.
     */
    public final Object target;
    /**
     * The second operand, cast per branch like target; for tag 19 it is the Context used to look
     * up the connectivity service.
     */
    public final Object argument;

    public ConnectivityCallback(int i, Object obj, Object obj2) {
        this.type = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                MapDelivery mapDelivery = (MapDelivery) this.target;
                Map map = (Map) this.argument;
                // The delivered flag makes delivery one-shot: the first run stores the map and
                // calls deliver(), and any later run on the same MapDelivery does nothing, even if
                // it carries a different map.
                if (!mapDelivery.delivered) {
                    mapDelivery.delivered = true;
                    mapDelivery.values = map;
                    mapDelivery.deliver();
                    return;
                }
                return;
            case 1:
                PlaylistRefresher playlistRefresher = (PlaylistRefresher) this.target;
                PlaylistSnapshot playlistSnapshot = (PlaylistSnapshot) this.argument;
                // The refresher's owner target is cast to the PlaylistManager; the reload happens
                // only while that manager still has a bundle for the snapshot's URI, so a URI with
                // no bundle is skipped.
                PlaylistManager playlistManager = (PlaylistManager) playlistRefresher.owner.target;
                Uri uri = playlistSnapshot.uri;
                PlaylistBundle playlistBundle = playlistManager.state.bundles.get(uri);
                if (playlistBundle != null) {
                    playlistBundle.loadPlaylist(uri, true);
                    return;
                }
                return;
            case 2:
                ResultProducer resultProducer = (ResultProducer) this.target;
                CallbackHandle callbackHandle = (CallbackHandle) this.argument;
                // Both producing the result and the success callback sit inside the try, so an
                // Exception thrown by onSuccess itself is also reported through onFailure; Errors
                // are not caught.
                try {
                    callbackHandle.onSuccess(resultProducer.produce());
                    return;
                } catch (Exception e) {
                    callbackHandle.onFailure(e);
                    return;
                }
            case 3:
                AdOverlayController activityStateTracker = (AdOverlayController) this.target;
                Activity activity = (Activity) this.argument;
                // All three checks must pass: the controller is not released, it is resumed, and
                // the given activity is the same instance as the one held in activityRef;
                // otherwise the countdown is not started.
                if (!activityStateTracker.released && activityStateTracker.resumed && activity == activityStateTracker.activityRef.get()) {
                    activityStateTracker.startCountdown();
                    return;
                }
                return;
            case 4:
                InterstitialFullScreenActivity interstitialFullScreenActivity = (InterstitialFullScreenActivity) this.target;
                InterstitialFullScreenActivity.PlacementCallback placementCallback = (InterstitialFullScreenActivity.PlacementCallback) this.argument;
                AtomicInteger atomicInteger = InterstitialFullScreenActivity.nextCallbackId;
                // The d flag stops a second dismissal: the first run sets it, fires onWillDismiss
                // and then onDismissed in that order, and finishes the activity, while later runs
                // return at once.
                if (!interstitialFullScreenActivity.d) {
                    interstitialFullScreenActivity.d = true;
                    placementCallback.onWillDismiss();
                    placementCallback.onDismissed();
                    interstitialFullScreenActivity.finish();
                    return;
                }
                return;
            case 5:
                JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService) this.target;
                JobParameters jobParameters = (JobParameters) this.argument;
                // Passing false to jobFinished tells the job scheduler that this job does not need
                // to be rescheduled.
                jobInfoSchedulerService.jobFinished(jobParameters, false);
                return;
            case 6:
                BillingLauncher billingLauncher = (BillingLauncher) this.target;
                BillingFlowParamsBuilder billingFlowParamsBuilder = (BillingFlowParamsBuilder) this.argument;
                // The launch result is kept in pendingLaunch; the flow is started with the
                // launcher's own launchContext and a 0 argument.
                billingLauncher.pendingLaunch.set(billingLauncher.launchFlow(billingFlowParamsBuilder, billingLauncher.launchContext, 0));
                return;
            // Tags 7 to 11 each forward one android.media.metrics event to the matching
            // MetricsSink method.
            case 7:
                ((MetricsSink) this.target).reportTrackChangeEvent((TrackChangeEvent) this.argument);
                return;
            case 8:
                ((MetricsSink) this.target).reportNetworkEvent((NetworkEvent) this.argument);
                return;
            case 9:
                ((MetricsSink) this.target).reportPlaybackErrorEvent((PlaybackErrorEvent) this.argument);
                return;
            case 10:
                ((MetricsSink) this.target).reportPlaybackMetrics((PlaybackMetrics) this.argument);
                return;
            case 11:
                ((MetricsSink) this.target).reportPlaybackStateEvent((PlaybackStateEvent) this.argument);
                return;
            case 12:
                ((ListenerAction) this.target).accept((MediaLoadEventListener) this.argument);
                return;
            case 13:
                View view = (View) this.target;
                InputWatcher inputWatcher = (InputWatcher) this.argument;
                // The work runs only for EditText views and only while CrashShield has not blocked
                // InputWatcher; any Throwable from watch, including an Error, is passed to
                // CrashShield.handleThrowable instead of propagating.
                if (!CrashShield.blockedClasses.contains(InputWatcher.class) && (view instanceof EditText)) {
                    try {
                        inputWatcher.watch(view);
                        return;
                    } catch (Throwable th) {
                        CrashShield.handleThrowable(InputWatcher.class, th);
                        return;
                    }
                } else {
                    return;
                }
            case 14:
                PodcastPlayerView podcastPlayerView = (PodcastPlayerView) this.target;
                PodcastEpisode podcastEpisode = (PodcastEpisode) this.argument;
                // Stores a zero position for the episode's slug, with both numeric arguments 0,
                // before the podcast-shows worker is enqueued.
                PodcastEpisodeStore.saveUserPosition((androidx.fragment.app.FragmentActivity) podcastPlayerView.activity, podcastEpisode.getSlug(), 0, 0);
                WorkItem workRequest = new OneTimeWorkBuilder(BuildHPPodcastShowsWorker.class).build();
                WorkManagerHolder workManager = WorkManagerHolder.getInstance();
                // getInstance may return null when WorkManager was never initialized; the request
                // is then dropped and only an error is logged.
                if (workManager != null) {
                    workManager.enqueue(workRequest);
                    return;
                } else {
                    Logger2.error("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
                    return;
                }
            case 15:
                ((NativeAdListener) this.target).onFailToReceiveAd((String) this.argument);
                return;
            case 16:
                // The status is read from the provider at run time, not at construction, so the
                // listener receives the value current when this runnable executes.
                StatusProvider statusProvider = (StatusProvider) this.target;
                ((StatusListener) this.argument).onStatus(statusProvider.currentStatus());
                return;
            case 17:
                ConnectivityMonitor connectivityMonitor = (ConnectivityMonitor) this.target;
                ConnectivityRefreshListener connectivityRefreshListener = (ConnectivityRefreshListener) this.argument;
                int currentType;
                // The network type is read under the monitor's lock, but the listener is called
                // after the lock is left, so the callback never runs while holding it.
                synchronized (connectivityMonitor.lock) {
                    currentType = connectivityMonitor.networkType;
                }
                connectivityRefreshListener.onNetworkTypeChanged(currentType);
                return;
            case 18:
                TaskHandler taskHandler = (TaskHandler) this.target;
                ((Context) this.argument).registerReceiver(new android.content.BroadcastReceiver() {
                    @Override
                    public void onReceive(Context receiverContext, android.content.Intent intent) {
                        new ConnectivityCallback(19, taskHandler, receiverContext).run();
                    }
                }, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
                return;
            case 19:
                Context context = (Context) this.argument;
                TaskHandler taskHandler2 = (TaskHandler) this.target;
                // A null ConnectivityManager skips the whole lookup and ends at the trailing
                // assignment of 0.
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                // Maps the active network to a network type code; 7 stays for types without a mapping
                int networkType = 7;
                // Every decided case leaves through break resolve; any path that falls out of the
                // block normally reaches networkType = 0, which covers both a missing
                // ConnectivityManager and an NR subtype below Android Q.
                resolve: {
                    if (connectivityManager != null) {
                        NetworkInfo activeNetworkInfo;
                        try {
                            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                        } catch (SecurityException unused) {
                            // getActiveNetworkInfo throws SecurityException when the app lacks
                            // network-state permission; that case yields 0.
                            networkType = 0;
                            break resolve;
                        }
                        // No active network, or one that is not connected, gives 1.
                        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                            networkType = 1;
                            break resolve;
                        }
                        int type2 = activeNetworkInfo.getType();
                        // ConnectivityManager type 1 is Wi-Fi and gives 2; type 6, WiMAX, gives 5.
                        if (type2 == 1) {
                            networkType = 2;
                            break resolve;
                        }
                        if (type2 == 6) {
                            networkType = 5;
                            break resolve;
                        }
                        // Types 0, 4 and 5 are mobile variants and go on to the subtype switch;
                        // Ethernet (9) keeps the initial 7, and any other type, such as Bluetooth
                        // (7), becomes 8.
                        if (type2 != 0 && type2 != 4 && type2 != 5) {
                            if (type2 != 9) {
                                networkType = 8;
                            }
                            break resolve;
                        }
                        // Subtypes are TelephonyManager network types: GPRS and EDGE (1, 2) give
                        // 3, the listed 3G-era types give 4, LTE (13) gives 5, IWLAN (18) gives 2
                        // like Wi-Fi, and unlisted values such as 0 or 16 give 6. Example: a
                        // mobile connection of type 0 with subtype 13 ends with networkType 5.
                        switch (activeNetworkInfo.getSubtype()) {
                            case 1:
                            case 2:
                                networkType = 3;
                                break resolve;
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                            case 14:
                            case 15:
                            case 17:
                                networkType = 4;
                                break resolve;
                            case 13:
                                networkType = 5;
                                break resolve;
                            case 18:
                                networkType = 2;
                                break resolve;
                            case 20:
                                // NR (20) maps to 9 only on Android Q and later; on older releases
                                // the plain break leaves the switch and falls through to the
                                // assignment of 0.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    networkType = 9;
                                    break resolve;
                                }
                                break;
                            default:
                                networkType = 6;
                                break resolve;
                        }
                    }
                    networkType = 0;
                }
                // On Android S and later a code of 5 is not passed to updateNetworkType here; a
                // telephony callback is registered instead. Every other code, and 5 on older
                // releases, is delivered directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && networkType == 5) {
                    ApiHelper.registerTelephonyCallback(context, taskHandler2);
                } else {
                    taskHandler2.updateNetworkType(networkType);
                }
                return;
            case 20:
                PlayerView playerView = (PlayerView) this.target;
                Bitmap artwork = (Bitmap) this.argument;
                // Stood for PlayerView.onImageAvailable's setImage (private): the public artwork setter shows the bitmap.
                playerView.setDefaultArtwork(new android.graphics.drawable.BitmapDrawable(playerView.getResources(), artwork));
                return;
            case 21:
                TextView textView = (TextView) this.target;
                View view2 = (View) this.argument;
                // getLayout returns null before the TextView has been laid out, and then nothing
                // changes.
                Layout layout = textView.getLayout();
                if (layout != null) {
                    int lineCount = layout.getLineCount();
                    // Only the last line's ellipsis count is checked, so the view is shown when
                    // the text was cut off at its end, and this branch never hides it. Example:
                    // with three lines and the third truncated, index 2 has a positive count.
                    if (lineCount > 0 && layout.getEllipsisCount(lineCount - 1) > 0) {
                        view2.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                }
                return;
            case 22:
                WorkExecutionTracker executionTracker = (WorkExecutionTracker) this.target;
                WorkId workId = (WorkId) this.argument;
                // Listeners are notified while the tracker's lock is held, each with
                // onExecuted(workId, false); the size is read once before the loop starts.
                synchronized (executionTracker.lock) {
                    ArrayList listeners = executionTracker.listeners;
                    int size = listeners.size();
                    int index = 0;
                    while (index < size) {
                        Object listener = listeners.get(index);
                        index++;
                        ((ExecutionListener) listener).onExecuted(workId, false);
                    }
                }
                return;
            case 23:
                ProgressiveMediaLoader progressiveLoader = (ProgressiveMediaLoader) this.target;
                SeekMap seekMap = (SeekMap) this.argument;
                // When headers is non-null, the supplied seek map is replaced by an unseekable
                // one, but the duration and the exhausted flag are still taken from the supplied
                // map.
                progressiveLoader.seekMap = progressiveLoader.headers == null ? seekMap : new UnseekableMap(-9223372036854775807L);
                progressiveLoader.durationUs = seekMap.getLength();
                // The source counts as live only when the content length is -1 and the seek map
                // length equals the sentinel -9223372036854775807 (Long.MIN_VALUE + 1); that gives
                // dataType 7, otherwise 1.
                boolean unboundedProgressive = progressiveLoader.contentLength == -1L && seekMap.getLength() == -9223372036854775807L;
                progressiveLoader.isLive = unboundedProgressive;
                progressiveLoader.dataType = unboundedProgressive ? 7 : 1;
                progressiveLoader.listener.onSourceInfoRefreshed(progressiveLoader.durationUs, seekMap.isExhausted(), progressiveLoader.isLive);
                // maybeFinishPrepare is reached only while the loader is not yet prepared, so
                // later seek-map updates only refresh the source info.
                if (progressiveLoader.prepared) {
                    return;
                }
                progressiveLoader.maybeFinishPrepare();
                return;
            case 24:
                ExtractorMediaLoader extractorLoader = (ExtractorMediaLoader) this.target;
                SeekTable seekTable = (SeekTable) this.argument;
                // Same sequence as the tag-23 branch, for a SeekTable: an unseekable replacement
                // when headers exist, the duration from the table, and live only when the length
                // is unknown and the duration is the sentinel.
                extractorLoader.seekMap = extractorLoader.headers == null ? seekTable : new UnseekableTable(-9223372036854775807L);
                extractorLoader.durationUs = seekTable.durationUs;
                boolean unboundedExtractor = !extractorLoader.lengthKnown && seekTable.durationUs == -9223372036854775807L;
                extractorLoader.isLive = unboundedExtractor;
                extractorLoader.dataType = unboundedExtractor ? 7 : 1;
                extractorLoader.listener.onSourceInfoRefreshed(extractorLoader.durationUs, seekTable.seekable, extractorLoader.isLive);
                if (extractorLoader.prepared) {
                    return;
                }
                extractorLoader.maybeFinishPrepare();
                return;
            case 25:
                ((SeekMapConsumer) this.target).onSeekMap((SeekMapResult) this.argument);
                return;
            case 26:
                BitmapRequest bitmapRequest = (BitmapRequest) this.target;
                Bitmap bitmap = (Bitmap) this.argument;
                // getClass() forces a NullPointerException for a null bitmap before the target is
                // called.
                bitmap.getClass();
                bitmapRequest.target.onBitmapLoaded(bitmap);
                return;
            case 27:
                HttpResponse response = (HttpResponse) this.target;
                RemoteConfigLoader remoteConfigLoader = (RemoteConfigLoader) this.argument;
                // The JSON converter comes from the loader's lazily created holder and is used
                // both to parse the response and to serialise it again.
                SynchronizedLazy lazyHolder2 = (SynchronizedLazy) remoteConfigLoader.cacheHolder;
                SystemBarColors systemBarColors = SystemBarColors.DEFAULT;
                if (response.isSuccessful()) {
                    System.out.println("Network response success");
                    if (OpeClient.loggingEnabled) {
                        OpeLogging.INSTANCE.ensureReady();
                        OpeLog.success();
                    }
                    Object parsed;
                    try {
                        JsonConverter mapper = (JsonConverter) lazyHolder2.getValue();
                        ResponseBody body = response.body;
                        // A missing body gives a null reader, which is still passed to fromJson;
                        // any Throwable raised while parsing is captured as a Kotlin Result
                        // failure instead of being thrown.
                        Reader reader = body != null ? body.charStream() : null;
                        mapper.getClass();
                        parsed = mapper.fromJson(reader, TypeToken.get(RemoteConfig.class));
                    } catch (Throwable th2) {
                        parsed = kotlin.ResultKt.createFailure(th2);
                    }
                    // The failure log fires only when parsing failed; the success log further down
                    // fires only when parsing produced a config.
                    if (ResultWrapper.exceptionOrNull(parsed) != null && OpeClient.loggingEnabled) {
                        OpeLogging.INSTANCE.ensureReady();
                        OpeLog.failure();
                    }
                    if (!(parsed instanceof kotlin.Result.Failure)) {
                        RemoteConfig remoteConfig = (RemoteConfig) parsed;
                        if (OpeClient.loggingEnabled) {
                            OpeLogging.INSTANCE.ensureReady();
                            OpeLog.success();
                        }
                        remoteConfig.getClass();
                        Object saved;
                        try {
                            // The parsed config is written back as JSON under
                            // OPE_REMOTE_CONFIG_PREFERENCE; a preferences holder that was never
                            // set raises the uninitialized-property exception, which the catch
                            // turns into a failure result.
                            String json = ((JsonConverter) lazyHolder2.getValue()).toJson(remoteConfig);
                            SharedPreferences sharedPreferences = PrefsHolder.preferenceManager;
                            if (sharedPreferences == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("preferenceManager");
                                throw null;
                            }
                            sharedPreferences.edit().putString("OPE_REMOTE_CONFIG_PREFERENCE", json).apply();
                            System.out.println("Config cached");
                            saved = Unit.INSTANCE;
                        } catch (Throwable th3) {
                            saved = kotlin.ResultKt.createFailure(th3);
                        }
                        if (ResultWrapper.exceptionOrNull(saved) != null && OpeClient.loggingEnabled) {
                            OpeLogging.INSTANCE.ensureReady();
                            OpeLog.failure();
                        }
                    }
                } else {
                    new IllegalStateException("Error fetch remote config http code: " + response.code);
                    if (OpeClient.loggingEnabled) {
                        OpeLogging.INSTANCE.ensureReady();
                        OpeLog.badResponse();
                    }
                    System.out.println("Network bad response");
                }
                // loadConfig runs on every path (success, parse failure, cache failure or bad HTTP
                // status), and always with SystemBarColors.DEFAULT.
                remoteConfigLoader.loadConfig(systemBarColors);
                return;
            case 28:
                UploadScheduler uploadScheduler = (UploadScheduler) this.target;
                CountDownLatch countDownLatch = (CountDownLatch) this.argument;
                // The upload is requested at IMMEDIATE priority; any Exception is swallowed, so
                // the latch below is always counted down and a thread awaiting it is released.
                try {
                    TransportBackend backend = uploadScheduler.backend;
                    TransportContext prioritized = backend.context.withPriority(Priority.IMMEDIATE);
                    TransportRuntime.getInstance().uploader.upload(prioritized, 1);
                } catch (Exception unused4) {
                }
                countDownLatch.countDown();
                return;
            // Any tag without its own case, including values below 0 or above 28, delivers the
            // argument as a Typeface to the target.
            default:
                ((TypefaceReceiver) this.target).onTypefaceRetrieved((Typeface) this.argument);
                return;
        }
    }
}
