/*
 * Single callback class whose invoke runs one of many unrelated actions, chosen by kind, on a
 * target object cast to the type that branch expects. Side-effect branches return Unit.INSTANCE;
 * the others return what they build or look up, such as views, players, lists or strings. The
 * creator must pair each kind with a target of the matching type, or invoke fails with
 * ClassCastException. The longest branch lazily builds and positions a video player once, then
 * reuses it on later calls.
 */
package evdarix.milibrisreader;

import kotlin.Unit;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.ImageView;

import com.amazon.aps.ads.activity.ApsInterstitialActivity;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.callara.displaysdk.adadapter.SASMediationBannerAdapterWrapper;
import com.callara.displaysdk.adadapter.SASParallaxBannerAdapter;
import com.evdarix.onereader.feature.summary.view.SummarySearchView;
import com.evdarix.onereader.feature.tts.TTSForegroundService;

import fr.fentefen.lefigarov3.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import tv.melsadex.sdk.AdOpportunityTrackerView;
import tv.melsadex.sdk.InReadAd;
import tv.melsadex.sdk.combinedsdk.adplacement.InterstitialFullScreenActivity;
import tv.melsadex.sdk.combinedsdk.adplacement.MelsadexAdPlacementBanner;
import tv.melsadex.sdk.core.components.AssetComponent;
import tv.melsadex.sdk.core.components.player.EndScreen;
import tv.melsadex.sdk.core.components.player.VideoPlayerComponent;
import tv.melsadex.sdk.core.visibility.AssetVisibilityHandler;
import tv.melsadex.sdk.engine.JsTracker;
import tv.melsadex.sdk.renderer.InReadAdView;
import tv.melsadex.sdk.utils.DeviceAndContext;
import tv.melsadex.sdk.utils.DeviceInfo;
import tv.melsadex.sdk.utils.logger.MelsadexLog;
import tv.melsadex.sdk.utils.reporter.core.data.AppPackageProvider;
import tv.melsadex.sdk.utils.videoplayer.SoundButton;
import tv.melsadex.sdk.utils.videoplayer.MelsadexExoPlayer;
import tv.melsadex.sdk.utils.webview.CleanWebView;

public final class SwitchRunnable implements VoidCallback2 {
    /**
     * Selects the branch of invoke. Each value expects target to have one specific type.
     */
    public final int kind;
    public final Object target;

    public SwitchRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ClassicPage classicPage = (ClassicPage) obj;
                // Sends a "didClose" event through the page's network manager and returns Unit,
                // because this branch is only a side effect.
                KustoReport kustoReport = new KustoReport("didClose", null, 2);
                classicPage.mTBLNetworkManager.getKustoHandler().sendEventToKusto(kustoReport, null);
                return Unit.INSTANCE;
            case 1:
                return AdOpportunityTrackerView.a((AdOpportunityTrackerView) obj);
            case 2:
                AppPackageProvider appPackageProvider = (AppPackageProvider) obj;
                String versionName;
                try {
                    // Returns the versionName from the package info, or "X.X" when it is null. A
                    // NameNotFoundException is rethrown unchecked through sneakyThrow.
                    versionName = appPackageProvider.a.getPackageInfo(appPackageProvider.b.getValue(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    throw sneakyThrow(e);
                }
                return versionName != null ? versionName : "X.X";
            case 3:
                ApsInterstitialActivity apsInterstitialActivity = (ApsInterstitialActivity) obj;
                WeakReference weakReference = ApsInterstitialActivity.H;
                // Builds a fresh close-button ImageView from the mraid_close drawable, with the
                // activity as its context.
                ImageView imageView = new ImageView(apsInterstitialActivity);
                imageView.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(apsInterstitialActivity, R.drawable.mraid_close));
                return imageView;
            case 4:
                // Arrays.asList returns a fixed-size list backed by the target array. set writes
                // through to the array, while add and remove throw.
                return java.util.Arrays.asList((Object[]) obj);
            case 5:
                ((AssetVisibilityHandler) obj).a();
                return Unit.INSTANCE;
            case 6:
                CleanWebView cleanWebView = (CleanWebView) obj;
                // The view's flag is set before teardown. destroy comes last because a WebView
                // must not be used after it is destroyed.
                cleanWebView.a = true;
                cleanWebView.clearHistory();
                cleanWebView.onPause();
                cleanWebView.removeAllViews();
                cleanWebView.destroy();
                return Unit.INSTANCE;
            case 7:
                VideoControlsView videoControlsView = (VideoControlsView) obj;
                VideoView videoView = videoControlsView.videoView;
                if (videoView != null) {
                    // The duration is pushed to the controls only when none was recorded or when
                    // the player reports a different value.
                    if (videoControlsView.lastDuration != null) {
                        long duration = videoView.getDuration();
                        Long l = videoControlsView.lastDuration;
                        if (l == null || duration != l.longValue()) {
                            videoControlsView.setDuration(videoView.getDuration());
                        }
                    } else {
                        videoControlsView.setDuration(videoView.getDuration());
                    }
                    long currentPosition = videoView.getCurrentPosition();
                    videoView.getDuration();
                    int bufferPercentage = videoView.getBufferPercentage();
                    // The seek bar is left untouched while the user is interacting. Otherwise the
                    // secondary progress is the buffered share of the bar (40 percent of a max of
                    // 1000 gives 400), and the primary progress is the raw position cast to int.
                    if (!videoControlsView.userInteracting) {
                        videoControlsView.getSeekBar().setSecondaryProgress((int) ((bufferPercentage / 100.0f) * videoControlsView.getSeekBar().getMax()));
                        videoControlsView.getSeekBar().setProgress((int) currentPosition);
                        videoControlsView.updateProgress(currentPosition, videoControlsView.progressState);
                    }
                }
                return Unit.INSTANCE;
            case 8:
                EndScreen endScreen = (EndScreen) obj;
                int i2 = EndScreen.d;
                // GONE also removes the end screen from layout, not just from sight.
                endScreen.setVisibility(View.GONE);
                return Unit.INSTANCE;
            case 9:
                ComponentFactory componentFactory = (ComponentFactory) obj;
                // The factory's single listener is set in three places: the config's primary and
                // secondary slots and the component's own listener field.
                ConfiguredComponent configuredComponent = new ConfiguredComponent(componentFactory.source);
                SharedListener sharedListener = componentFactory.listener;
                ListenerConfig listenerConfig = configuredComponent.config;
                listenerConfig.primary = sharedListener;
                configuredComponent.listener = sharedListener;
                listenerConfig.secondary = sharedListener;
                return configuredComponent;
            case 10:
                MediaPlayerHost mediaPlayerHost = (MediaPlayerHost) obj;
                // Creates a new MediaPlayer with the host registered as all seven of its
                // listeners, so one object receives every player event.
                MediaPlayer mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnInfoListener(mediaPlayerHost);
                mediaPlayer.setOnErrorListener(mediaPlayerHost);
                mediaPlayer.setOnPreparedListener(mediaPlayerHost);
                mediaPlayer.setOnCompletionListener(mediaPlayerHost);
                mediaPlayer.setOnSeekCompleteListener(mediaPlayerHost);
                mediaPlayer.setOnBufferingUpdateListener(mediaPlayerHost);
                mediaPlayer.setOnVideoSizeChangedListener(mediaPlayerHost);
                return mediaPlayer;
            case 11:
                AssetComponent assetComponent = ((InReadAd) obj).d;
                // Hides the view only when both the AssetComponent and its view exist; otherwise
                // nothing changes.
                if (assetComponent != null) {
                    View view = assetComponent.getView();
                    if (view != null) {
                        view.setVisibility(View.GONE);
                    }
                }
                return Unit.INSTANCE;
            case 12:
                return InReadAdView.d((InReadAdView) obj);
            case 13:
                InterstitialFullScreenActivity interstitialFullScreenActivity = (InterstitialFullScreenActivity) obj;
                AtomicInteger atomicInteger = InterstitialFullScreenActivity.nextCallbackId;
                // Returns the placement id from the launching intent, or -1 when that extra is
                // absent.
                return Integer.valueOf(interstitialFullScreenActivity.getIntent().getIntExtra("intent_interstitial_placement_id", -1));
            case 14:
                JsTracker jsTracker = (JsTracker) obj;
                // Cancels the pending callback, then builds a new CleanWebView with JavaScript
                // enabled. If construction throws, the error is logged and the web view field is
                // set to null instead of propagating the error.
                jsTracker.c.removeCallbacks(jsTracker.d);
                try {
                    CleanWebView cleanWebView2 = new CleanWebView(jsTracker.a);
                    jsTracker.b = cleanWebView2;
                    WebSettings settings = cleanWebView2.getSettings();
                    if (settings != null) {
                        settings.setJavaScriptEnabled(true);
                    }
                } catch (Exception e) {
                    MelsadexLog.e("JsTracker", "Failed to initialize WebView: " + e.getMessage(), e);
                    jsTracker.b = null;
                }
                return Unit.INSTANCE;
            case 15:
                PlayerFactory playerFactory = (PlayerFactory) obj;
                MediaPlayerHost mediaPlayerHost2 = new MediaPlayerHost(playerFactory.settings.context);
                // The player's audio attributes are set before the host is returned, so callers
                // receive an already configured player.
                AudioAttributesBuilder audioAttributesBuilder = new AudioAttributesBuilder(3);
                mediaPlayerHost2.getPlayer().setAudioAttributes(audioAttributesBuilder.build());
                return mediaPlayerHost2;
            case 16:
                ((IdProvider) obj).getClass();
                UUID uuidRandomUUID = UUID.randomUUID();
                uuidRandomUUID.getClass();
                String string = uuidRandomUUID.toString();
                string.getClass();
                return string;
            case 17:
                Activity activity = (Activity) obj;
                // requireNonNull makes this fail at once with NullPointerException when the
                // registry has no instance.
                return new ActivityServices(Objects.requireNonNull(ServiceRegistry.getInstance()), new ActivityRef(activity), ActivityDefaults.forActivity(activity), GlobalState.get());
            case 18:
                AdListenerHandle listenerHandle = ((SASMediationBannerAdapterWrapper) obj).H;
                boolean notified = false;
                // Notifies the listener list only when a handle exists, and returns whether it
                // did. The handle must be an AdListenerList, or the cast fails.
                if (listenerHandle != null) {
                    ((AdListenerList) listenerHandle).notifyListeners();
                    notified = true;
                }
                return Boolean.valueOf(notified);
            case 19:
                AdListenerHandle listenerHandle2 = ((BannerAdapterBase) obj).listeners;
                boolean notified2 = false;
                // Same as the previous branch, but for the listeners held by a BannerAdapterBase.
                if (listenerHandle2 != null) {
                    ((AdListenerList) listenerHandle2).notifyListeners();
                    notified2 = true;
                }
                return Boolean.valueOf(notified2);
            case 20:
                SASParallaxBannerAdapter parallaxBannerAdapter = (SASParallaxBannerAdapter) obj;
                return new AdapterCallback(parallaxBannerAdapter, 1);
            case 21:
                return HostResolver.resolve((ResolvableHost) obj);
            case 22:
                LifecycleComponent lifecycleComponent = (LifecycleComponent) obj;
                // Registers a LifecycleBinding observer on the component's own lifecycle and
                // returns Unit.
                lifecycleComponent.getLifecycle().addObserver(new LifecycleBinding(lifecycleComponent, 0));
                return Unit.INSTANCE;
            case 23:
                StateOwner stateOwner = (StateOwner) obj;
                return StateBinder.bind(stateOwner, stateOwner.state);
            case 24:
                SoundButton.a((SoundButton) obj);
                return Unit.INSTANCE;
            case 25:
                SummarySearchView summarySearchView = (SummarySearchView) obj;
                // Looks up the input method manager by its system service name through the view's
                // context.
                return (InputMethodManager) summarySearchView.getContext().getSystemService("input_method");
            case 26:
                TTSForegroundService tTSForegroundService = (TTSForegroundService) obj;
                WebViewEngineStateFlow webViewEngineStateFlow = TTSForegroundService.completedState;
                // Builds and activates a media session for the service, with a fixed duration, a
                // playing state and a STOP_TTS custom action. The callback is attached before
                // setActive, so the session has a handler as soon as it goes active.
                MediaSessionWrapper mediaSession = new MediaSessionWrapper(tTSForegroundService, "TTSForegroundService.mediaSession", null, null);
                // The duration is fixed at 100 ms.
                mediaSession.setMetadata(new MediaMetadataCompat.Builder().putLong("android.media.metadata.DURATION", 100L).build());
                mediaSession.setFlags(1);
                String string3 = tTSForegroundService.getResources().getString(R.string.or_text_to_speech_notification_channel);
                // An empty channel string makes the custom action builder throw. State 3 is
                // PlaybackStateCompat.STATE_PLAYING, at position 0 and speed 1.0.
                mediaSession.setPlaybackState(new PlaybackStateCompat.Builder().setState(3, 0L, 1.0f, 0L)
                        .addCustomAction("STOP_TTS", string3, R.drawable.or_tts_stop).build());
                mediaSession.setCallback(new TtsSessionCallback(tTSForegroundService), null);
                mediaSession.setActive(true);
                return mediaSession;
            case 27:
                return MelsadexAdPlacementBanner.buildContentView((MelsadexAdPlacementBanner) obj);
            case 28:
                VideoPlayerComponent videoPlayerComponent = (VideoPlayerComponent) obj;
                MelsadexExoPlayer melsadexExoPlayer = videoPlayerComponent.h;
                // The player is built only when none is stored yet. Later calls skip straight to
                // the final call after this block.
                if (melsadexExoPlayer.N == null) {
                    DeviceInfo deviceInfo = DeviceAndContext.b;
                    // The user agent is null when device info is missing or its user agent string
                    // is empty.
                    String str = (deviceInfo == null || deviceInfo.userAgent.length() == 0) ? null : deviceInfo.userAgent;
                    String str2 = melsadexExoPlayer.b.b;
                    // Only the mp4 and webm mime types get a player. Any other type goes to the
                    // illegal-state helper, and the branch returns null without reaching the final
                    // call.
                    if (Equality.areEqual(str2, "video/mp4") || Equality.areEqual(str2, "video/webm")) {
                        DataSourceConfig dataSourceConfig = new DataSourceConfig(16, (byte) 0);
                        dataSourceConfig.userAgent = str;
                        BillingFlowParamsBuilder billingFlowParamsBuilder = new BillingFlowParamsBuilder(melsadexExoPlayer.a, dataSourceConfig);
                        String str3 = melsadexExoPlayer.b.a;
                        // A null source string is parsed as an empty Uri. So uri is never null
                        // here, and the playback source is always built.
                        Uri uri = str3 == null ? Uri.parse("") : Uri.parse(str3);
                        EntryCreator requestConfigCreator = RequestConfig.DEFAULT;
                        ClipSettingsBuilder clipSettingsBuilder = new ClipSettingsBuilder();
                        ImmutableList2Iterator emptyIterator = ImmutableList2.EMPTY_ITERATOR;
                        SampleEmpty sampleEmpty = SampleEmpty.EMPTY;
                        List list = Collections.EMPTY_LIST;
                        ImmutableList2Iterator emptyIterator2 = ImmutableList2.EMPTY_ITERATOR;
                        SampleEmpty sampleEmpty2 = SampleEmpty.EMPTY;
                        SourceEntryConfig playbackSource = uri != null ? new SourceEntryConfig(uri, null) : null;
                        playbackSource.getClass();
                        melsadexExoPlayer.d = new ProgressiveSource(new RequestConfig("", new ClipSettings(clipSettingsBuilder), playbackSource, new LiveSettings(-9223372036854775807L, -9223372036854775807L, -9223372036854775807L, -3.4028235E38f, -3.4028235E38f), EntryMetadata.EMPTY), billingFlowParamsBuilder, new CallbackAdapter2(new DefaultExtractorSet(), 8), DrmSessionsManager.NONE, new SwitchedProvider(8));
                        TrackParamsBuilder trackParamsBuilder = new TrackParamsBuilder(melsadexExoPlayer.a);
                        trackParamsBuilder.overrideEnabled = true;
                        TrackSelectorImpl trackSelector = new TrackSelectorImpl(melsadexExoPlayer.a);
                        TrackParams trackParams = new TrackParams(trackParamsBuilder);
                        // getAndSet swaps in the new track parameters. The controller is messaged
                        // only when the new parameters differ from the previous ones and a
                        // controller exists.
                        if (!trackSelector.paramsRef.getAndSet(trackParams).equals(trackParams)) {
                            PlaybackController playerCore = trackSelector.controller;
                            if (playerCore != null) {
                                playerCore.messageHandler.sendMessage(10);
                            }
                        }
                        PlayerBuilder playerBuilder = new PlayerBuilder(melsadexExoPlayer.a);
                        // The builder may be configured and built only once. Each step checks
                        // buildCalled, and buildCalled is set just before the player is
                        // constructed.
                        StateChecks.check(!playerBuilder.buildCalled);
                        playerBuilder.selectorSupplier = new FixedSupplier(trackSelector, 2);
                        StateChecks.check(!playerBuilder.buildCalled);
                        playerBuilder.buildCalled = true;
                        PlayerImpl player = new PlayerImpl(playerBuilder);
                        // The wrapper registers on both listener lists, so it hears events from
                        // the player and from its delegate.
                        player.listeners.add(melsadexExoPlayer);
                        player.delegate.addListener(melsadexExoPlayer);
                        long startPosition = melsadexExoPlayer.J;
                        int index = player.getCurrentMediaItemIndex();
                        player.verifyThread();
                        AnalyticsDispatcher analytics = player.analytics;
                        // The analytics event is sent only for the first reported seek. The flag
                        // is set before sending, so later seeks skip this block.
                        if (!analytics.seekReported) {
                            PlaybackEventTime eventTime = analytics.currentEventTime();
                            analytics.seekReported = true;
                            analytics.sendEvent(eventTime, -1, new EventAction(26)::invoke);
                        }
                        // Seeks the current item to the stored start position before the player is
                        // stored, so later calls find it already positioned.
                        player.delegate.seekTo(index, startPosition);
                        melsadexExoPlayer.N = player;
                    } else {
                        MultiTaskHandler.throwIllegalState(melsadexExoPlayer.b.b, "Unsupported mimeType: ");
                        return null;
                    }
                }
                // Runs whether the player was just built or already existed.
                videoPlayerComponent.h.m();
                return Unit.INSTANCE;
            // Any kind outside 0 to 28 treats the target as a custom-view callback and reports the
            // custom view hidden.
            default:
                ((WebChromeClient.CustomViewCallback) obj).onCustomViewHidden();
                return Unit.INSTANCE;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original checked exception is thrown
        // unchanged. The RuntimeException return type lets callers write throw sneakyThrow(e), so
        // the compiler sees that the branch ends.
        throw (T) thrown;
    }
}
