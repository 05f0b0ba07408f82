/*
 * Bundles a numeric kind with two captured objects into one callback whose invoke switches on the
 * kind and casts both objects to the types that case expects. Each kind is a separate small task:
 * ad-view scripting and layout, a media player release sequence, building a map of alternative
 * element names, reader page loading and zoom rendering, and a widget URL load. Kinds share
 * nothing beyond what the receiver and argument objects carry, and the three fields are final and
 * set once in the constructor. Callers must pair each kind with objects of the matching types,
 * because every case casts without checking, so a mismatch raises ClassCastException.
 */
package evdarix.milibrisreader;

import kotlin.Unit;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioTrack;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.evdarix.onereader.data.article.IArticle;
import com.evdarix.onereader.data.article.TextToPlayState;
import com.evdarix.onereader.data.error.ReaderError;
import com.evdarix.onereader.data.product.Page;
import com.evdarix.onereader.data.product.Product;
import com.evdarix.onereader.data.session.ReaderSession;
import com.evdarix.onereader.feature.tts.TTSForegroundService;
import com.evdarix.onereader.feature.zoom.PdfZoomView;
import com.evdarix.onereader.feature.zoom.renderer.BoxZoomRenderer;
import com.evdarix.onereader.feature.zoom.view.ZoomView;
import com.evdarix.onereader.repository.BaseListener;
import com.fentario.OBSDK.Errors.OBErrorReporting;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.ui.activities.MainActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import tv.melsadex.sdk.AdOpportunityTrackerView;
import tv.melsadex.sdk.NativeAdListener;
import tv.melsadex.sdk.core.AdCore;
import tv.melsadex.sdk.core.components.player.EndScreen;
import tv.melsadex.sdk.core.components.player.PlayerComponent;
import tv.melsadex.sdk.core.components.player.adplayer.AdPlayerComponent;
import tv.melsadex.sdk.core.components.player.adplayer.studio.BackgroundImageView;
import tv.melsadex.sdk.core.components.player.adplayer.studio.StudioFixedBackgroundImage;
import tv.melsadex.sdk.core.model.SDKRuntimeError;
import tv.melsadex.sdk.core.visibility.AssetVisibilityHandler;
import tv.melsadex.sdk.engine.JsEscape;
import tv.melsadex.sdk.engine.bridges.OpenMeasurementBridge;
import tv.melsadex.sdk.internal.C;
import tv.melsadex.sdk.internal.H;
import tv.melsadex.sdk.internal.BridgeWidget;
import tv.melsadex.sdk.internal.WebRequest;
import tv.melsadex.sdk.utils.PeriodicalTask;
import tv.melsadex.sdk.utils.ViewUtils;
import tv.melsadex.sdk.utils.logger.MelsadexLog;
import tv.melsadex.sdk.utils.reporter.core.data.AppPackageProvider;
import androidx.media3.common.util.Util;
import tv.melsadex.sdk.utils.sumologger.SumoLogger;
import tv.melsadex.sdk.utils.sumologger.SumoLogger.Companion.EventType;
import tv.melsadex.sdk.utils.videoplayer.MelsadexDynamicExoPlayer;
import tv.melsadex.sdk.utils.videoplayer.MelsadexExoPlayer;
import tv.melsadex.sdk.utils.webview.CleanWebView;

// Runs one of several captured actions, chosen by kind, on the two captured objects.
public final class ActionDispatcher implements Callbacks2 {
    /**
     * Selects the case in invoke: values 0 to 28 each have their own case, and any other value
     * falls to the default, which forwards a reader error.
     */
    public final int kind;
    /**
     * Cast to a different type in each case; kind 10 never reads it and uses only the argument.
     */
    public final Object receiver;
    public final Object argument;

    /**
     * Stores the three values unchanged; no check ties the kind to the objects' types, so a wrong
     * pairing only shows up when invoke runs.
     */
    public ActionDispatcher(int i, Object obj, Object obj2) {
        this.kind = i;
        this.receiver = obj;
        this.argument = obj2;
    }

    /**
     * Returns Unit for kinds that only cause side effects; kinds 3, 5, 7, 9, 10, 15, 16 and 17
     * instead return a computed value such as a label, a map, a detector or a Boolean.
     */
    @Override
    public final Object invoke() {
        int i = this.kind;
        int i2 = 0;
        boolean z = false;
        Unit unitValue = Unit.INSTANCE;
        Object obj = this.argument;
        Object obj2 = this.receiver;
        switch (i) {
            case 0:
                AdCore adCore = (AdCore) obj2;
                SDKRuntimeError sDKRuntimeError = (SDKRuntimeError) obj;
                // Builds a script call from the error's id, its message escaped by JsEscape and
                // wrapped in single quotes, and its component id. For example, id 3, message x and
                // component 7 give notifySDKRuntimeError({ id : 3, message : 'x', componentId : 7
                // }).
                adCore.h.c(AdCore.c("notifySDKRuntimeError({ id : " + sDKRuntimeError.a.a + ", message : '" + JsEscape.a(sDKRuntimeError.b) + '\'' + (", componentId : " + sDKRuntimeError.c) + "  })"));
                return unitValue;
            case 1:
                AdPlayerComponent adPlayerComponent = (AdPlayerComponent) obj2;
                String str = (String) obj;
                CleanWebView adPlayerWebView = adPlayerComponent.g;
                // The script runs only once the web view exists; with no web view the case ends
                // with the uninitialized-property error for webView rather than skipping quietly.
                if (adPlayerWebView != null) {
                    adPlayerWebView.evaluateJavascript(str, null);
                    return unitValue;
                }
                Equality.throwUninitialized("webView");
                throw null;
            case 2:
                ((ViewGroup) obj2).removeView((View) obj);
                return unitValue;
            case 3:
                Context context = (Context) obj2;
                // Returns the application's display label, loaded through the package manager held
                // by the provider, as a plain String.
                String charSequence = context.getApplicationInfo().loadLabel(((AppPackageProvider) obj).a).toString();
                return charSequence;
            case 4:
                AssetVisibilityHandler assetVisibilityHandler = (AssetVisibilityHandler) obj2;
                VisibilityTarget visibilityTarget = (VisibilityTarget) obj;
                LinkedHashMap linkedHashMap = assetVisibilityHandler.tasks;
                // Creates at most one periodic task per target, so repeated calls for the same
                // target reuse the same task instead of stacking new ones.
                if (!linkedHashMap.containsKey(visibilityTarget)) {
                    linkedHashMap.put(visibilityTarget, new PeriodicalTask(new SwitchRunnable(assetVisibilityHandler, 5)));
                }
                // Reads the task back from the map so that both a newly created task and an
                // existing one are started.
                PeriodicalTask periodicalTask = (PeriodicalTask) linkedHashMap.get(visibilityTarget);
                if (periodicalTask != null) {
                    periodicalTask.start();
                }
                return unitValue;
            case 5:
                return C.o((C) obj2, (MotionEvent) obj);
            case 6:
                EndScreen endScreen = (EndScreen) obj2;
                Bitmap bitmap = (Bitmap) obj;
                int i4 = EndScreen.d;
                endScreen.setVisibility(View.VISIBLE);
                // The end screen is made visible even when no bitmap arrives; only the background
                // update depends on the bitmap.
                if (bitmap != null) {
                    View view = endScreen.c.a;
                    Resources resources = view.getContext().getResources();
                    view.setBackground(new BitmapDrawable(resources, bitmap));
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    // The layout height is set to the bitmap's pixel height so the view is as tall
                    // as the image, and requestLayout makes the change take effect.
                    layoutParams.height = bitmap.getHeight();
                    view.requestLayout();
                }
                return unitValue;
            case 7:
                TypeDescriptor typeDescriptor = (TypeDescriptor) obj2;
                SerializerRegistry serializersModule = (SerializerRegistry) obj;
                Map namesMap = new LinkedHashMap();
                // Validation runs before any names are collected, so an invalid descriptor fails
                // before the map is built.
                DescriptorChecks.validate(serializersModule, typeDescriptor);
                int f = typeDescriptor.getElementCount();
                for (int i5 = 0; i5 < f; i5++) {
                    Iterable annotations = (Iterable) typeDescriptor.getElementAnnotations(i5);
                    ArrayList arrayList = new ArrayList();
                    for (Object obj3 : annotations) {
                        if (obj3 instanceof SerialNames) {
                            arrayList.add(obj3);
                        }
                    }
                    // An element's alternative names are used only when it carries exactly one
                    // SerialNames annotation; with none or with several, the element adds nothing
                    // to the map.
                    SerialNames serialNames = (SerialNames) (arrayList.size() == 1 ? arrayList.get(0) : null);
                    if (serialNames != null) {
                        String[] names = serialNames.names();
                        if (names != null) {
                            for (String str3 : names) {
                                // The message calls the element an enum value when the
                                // descriptor's kind equals LoadState2.LOADING, and a property
                                // otherwise.
                                String str4 = Equality.areEqual(typeDescriptor.getKind(), LoadState2.LOADING) ? "enum value" : "property";
                                // Each name may map to only one element index. For example, if
                                // element 0 lists a and b and element 2 lists b, reaching b for
                                // element 2 throws a DuplicateNameException that names both
                                // elements.
                                if (namesMap.containsKey(str3)) {
                                    String message = "The suggested name '" + str3 + "' for " + str4 + ' ' + typeDescriptor.getElementName(i5) + " is already one of the names for " + str4 + ' ' + typeDescriptor.getElementName(((Number) kotlin.collections.MapsKt.getValue(namesMap, str3)).intValue()) + " in " + typeDescriptor;
                                    throw new DuplicateNameException(message);
                                }
                                namesMap.put(str3, Integer.valueOf(i5));
                            }
                        }
                    }
                }
                // With no alternative names at all, the shared empty map constant is returned
                // instead of the new LinkedHashMap.
                return namesMap.isEmpty() ? MapUtils.EMPTY : namesMap;
            case 8:
                ((NativeAdListener) obj2).adOpportunityTrackerView((AdOpportunityTrackerView) obj);
                return unitValue;
            case 9:
                return OpenMeasurementBridge.k((OpenMeasurementBridge) obj2, (View) obj);
            case 10:
                return ((ReaderSession) obj).getAssetsRepository$OneReader_release();
            case 11:
                StudioFixedBackgroundImage studioFixedBackgroundImage = (StudioFixedBackgroundImage) obj2;
                ViewGroup viewGroup = (ViewGroup) obj;
                try {
                    Context context2 = viewGroup.getContext();
                    // The background view is built from the container's context, and
                    // requireNonNull turns a missing context into an exception that the catch
                    // below handles.
                    studioFixedBackgroundImage.d = new BackgroundImageView(Objects.requireNonNull(context2));
                    int[] iArr = studioFixedBackgroundImage.e;
                    BackgroundImageView backgroundImageView = studioFixedBackgroundImage.d;
                    backgroundImageView.setImageBackground(studioFixedBackgroundImage.b);
                    // Index 0 puts the background view first in the container, so it is drawn
                    // behind the other children.
                    viewGroup.addView(studioFixedBackgroundImage.d, 0);
                    viewGroup.requestLayout();
                    // When a scrollable ancestor exists, its on-screen top (element 1 of the
                    // location array) is passed to the background view; without one, no parent top
                    // is set.
                    View firstScrollableParent = ViewUtils.getFirstScrollableParent(studioFixedBackgroundImage.d);
                    if (firstScrollableParent != null) {
                        firstScrollableParent.getLocationOnScreen(iArr);
                        studioFixedBackgroundImage.d.setParentTop(iArr[1]);
                    }
                } catch (Exception e2) {
                    // Any failure while building or placing the background is logged and reported
                    // as a studio feature error instead of propagating; the report is skipped when
                    // no logger is present.
                    PlayerComponent playerComponent = studioFixedBackgroundImage.a;
                    MelsadexLog.e("AdPlayerComponent", "onStudioError", e2);
                    SumoLogger sumoLogger = playerComponent.d.a;
                    if (sumoLogger != null) {
                        sumoLogger.b("AdPlayerComponent.onStudioFeatureError", "Studio feature error", EventType.Error, e2);
                    }
                }
                return unitValue;
            case 12:
                TextToPlayState textToPlayState = (TextToPlayState) obj2;
                TTSForegroundService tTSForegroundService = (TTSForegroundService) obj;
                WebViewEngineStateFlow webViewEngineStateFlow = TTSForegroundService.completedState;
                webViewEngineStateFlow.getClass();
                // Every state is published to the shared flow first, so observers see COMPLETED or
                // STOPPED before the service stops itself.
                webViewEngineStateFlow.setValue(textToPlayState);
                // Only COMPLETED and STOPPED end the service; every other state leaves it running.
                switch (textToPlayState) {
                    case COMPLETED:
                    case STOPPED:
                        tTSForegroundService.stopSelf();
                        break;
                    default:
                        break;
                }
                return unitValue;
            case 13:
                MelsadexExoPlayer melsadexExoPlayer = (MelsadexDynamicExoPlayer) obj2;
                PlayerImpl playerWrapper = (PlayerImpl) obj;
                // The playback position is saved before the release steps below, because the
                // underlying player is torn down afterwards.
                melsadexExoPlayer.J = playerWrapper.getCurrentPosition();
                // The wrapper is detached from both listener lists: the wrapper's own list and the
                // engine's listener set below.
                playerWrapper.listeners.remove(melsadexExoPlayer);
                ExoPlayerEngine exoPlayerEngine = playerWrapper.engine;
                ListenerSet2 listenerSet2 = exoPlayerEngine.listeners;
                Iterator it = ((CopyOnWriteArraySet) listenerSet2.listeners).iterator();
                while (it.hasNext()) {
                    final ListenerHolder listenerHolder = (ListenerHolder) it.next();
                    if (listenerHolder.listener.equals(melsadexExoPlayer)) {
                        final EventCallback eventCallback = (EventCallback) listenerSet2.eventCallback;
                        listenerHolder.released = true;
                        // A matching holder is marked released and its pending events are
                        // delivered before it is removed, so already queued events still reach it.
                        if (listenerHolder.hasPendingEvents) {
                            eventCallback.onEvents(listenerHolder.listener, listenerHolder.flags.build());
                        }
                        ((CopyOnWriteArraySet) listenerSet2.listeners).remove(listenerHolder);
                    }
                }
                // The teardown below runs in a fixed order: surface callbacks, audio track, noisy
                // receiver, volume receiver, audio focus, then the engine itself.
                playerWrapper.removeSurfaceCallbacks();
                AudioTrack audioTrack;
                // The audio track is released here only on Android versions below Lollipop, and
                // the field is cleared so it is not released twice.
                if (Util.SDK_INT < Build.VERSION_CODES.LOLLIPOP && (audioTrack = playerWrapper.audioTrack) != null) {
                    audioTrack.release();
                    playerWrapper.audioTrack = null;
                }
                playerWrapper.noisyReceiver.disable();
                StreamVolumeManager streamVolumeManager = playerWrapper.streamVolumeManager;
                VolumeReceiver volumeReceiver = streamVolumeManager.receiver;
                if (volumeReceiver != null) {
                    // Unregistering a receiver that is no longer registered throws a
                    // RuntimeException; it is only logged, and the field is cleared either way.
                    try {
                        streamVolumeManager.context.unregisterReceiver(volumeReceiver);
                    } catch (RuntimeException e3) {
                        androidx.media3.common.util.Log.w("StreamVolumeManager", "Error unregistering stream volume receiver", e3);
                    }
                    streamVolumeManager.receiver = null;
                }
                playerWrapper.wakeLockManager.getClass();
                playerWrapper.wifiLockManager.getClass();
                AudioFocusManager audioFocusManager = playerWrapper.volumeControl;
                audioFocusManager.player = null;
                // The focus manager drops its player reference before abandoning focus, so a late
                // focus change no longer reaches this player.
                audioFocusManager.abandonFocus();
                StringBuilder sb = new StringBuilder("Release ");
                sb.append(Integer.toHexString(System.identityHashCode(exoPlayerEngine)));
                sb.append(" [ExoPlayerLib/2.16.0] [");
                sb.append(Util.MODEL);
                sb.append("] [");
                HashSet hashSet = ExoPlayerLibraryInfo.registeredModules;
                String str5;
                synchronized (ExoPlayerLibraryInfo.class) {
                    str5 = ExoPlayerLibraryInfo.version;
                }
                sb.append(str5);
                sb.append("]");
                Log.i("ExoPlayerImpl", sb.toString());
                PlaybackThread playbackThread = exoPlayerEngine.internalPlayer;
                synchronized (playbackThread) {
                    // If the playback thread is already released or no longer alive, the release
                    // counts as done without sending any message.
                    if (playbackThread.released || !playbackThread.thread.isAlive()) {
                        z = true;
                    } else {
                        // The release request goes to the playback thread's handler, and this
                        // thread then blocks on the playback thread object until it reports
                        // release or the timeout runs out.
                        playbackThread.handler.sendEmptyMessage(7);
                        long j = playbackThread.releaseTimeoutMs;
                        synchronized (playbackThread) {
                            // wait for the playback thread to finish releasing, up to the timeout
                            long elapsedRealtime = SystemClock.elapsedRealtime() + j;
                            boolean z2 = false;
                            // The loop stops when release is reported or the remaining time
                            // reaches zero; a spurious wakeup just runs the loop again with less
                            // time left.
                            while (true) {
                                if (playbackThread.released) {
                                    break;
                                }
                                if (j <= 0) {
                                    break;
                                }
                                try {
                                    playbackThread.wait(j);
                                } catch (InterruptedException unused) {
                                    z2 = true;
                                }
                                // The remaining wait is recomputed from a fixed deadline. For
                                // example, with a 500 ms timeout and a wakeup after 200 ms, j
                                // becomes 300, so repeated wakeups never extend the total wait.
                                j = elapsedRealtime - SystemClock.elapsedRealtime();
                            }
                            // An interruption is not allowed to cut the wait short; it is
                            // remembered and the interrupt flag is restored once waiting is over.
                            if (z2) {
                                Thread.currentThread().interrupt();
                            }
                        }
                        z = playbackThread.released;
                    }
                }
                // When the playback thread did not confirm release in time, an event is queued and
                // flushed to the listeners before they are released.
                if (!z) {
                    ListenerSet2 listenerSet22 = exoPlayerEngine.listeners;
                    listenerSet22.queueEvent(10, new EventAction(29));
                    listenerSet22.flush();
                }
                // Every remaining listener is marked released, with its pending events delivered
                // first, and then the whole set is cleared and marked released so later events are
                // dropped.
                final ListenerSet2 listenerSet23 = exoPlayerEngine.listeners;
                Iterator it2 = ((CopyOnWriteArraySet) listenerSet23.listeners).iterator();
                while (it2.hasNext()) {
                    final ListenerHolder listenerHolder2 = (ListenerHolder) it2.next();
                    final EventCallback eventCallback2 = (EventCallback) listenerSet23.eventCallback;
                    listenerHolder2.released = true;
                    if (listenerHolder2.hasPendingEvents) {
                        eventCallback2.onEvents(listenerHolder2.listener, listenerHolder2.flags.build());
                    }
                }
                ((CopyOnWriteArraySet) listenerSet23.listeners).clear();
                listenerSet23.released = true;
                // Removing all callbacks and messages stops queued updates from running on the
                // engine after release.
                exoPlayerEngine.updateHandler.handler.removeCallbacksAndMessages(null);
                AudioOutput audioOutput = exoPlayerEngine.audioOutput;
                if (audioOutput != null) {
                    CopyOnWriteArrayList copyOnWriteArrayList = exoPlayerEngine.bandwidthMeter.listeners.entries;
                    Iterator it3 = copyOnWriteArrayList.iterator();
                    while (it3.hasNext()) {
                        final BandwidthListener listenerEntry = (BandwidthListener) it3.next();
                        // Only bandwidth listener entries whose collector is this engine's audio
                        // output are removed; they are marked released first.
                        if (listenerEntry.collector == (Object) audioOutput) {
                            listenerEntry.released = true;
                            copyOnWriteArrayList.remove(listenerEntry);
                        }
                    }
                }
                PlaybackInfo playbackInfo = exoPlayerEngine.playbackInfo;
                // The playback info is reset: the loading period becomes the current period, the
                // buffered position is set to the current position and the total buffered duration
                // is zeroed.
                exoPlayerEngine.playbackInfo = playbackInfo.withPlaybackState(1);
                exoPlayerEngine.playbackInfo = exoPlayerEngine.playbackInfo.withLoadingPeriodId(exoPlayerEngine.playbackInfo.periodId);
                PlaybackInfo playbackInfo2 = exoPlayerEngine.playbackInfo;
                playbackInfo2.bufferedPositionUs = playbackInfo2.positionUs;
                exoPlayerEngine.playbackInfo.totalBufferedDurationUs = 0L;
                AudioOutput audioOutput2 = playerWrapper.audioOutput;
                MessageHandler messageHandler = audioOutput2.messageHandler;
                // The audio output's message handler must exist; a null handler fails here before
                // any task is posted.
                Checks.checkStateNotNull(messageHandler);
                messageHandler.handler.post(new TaskDispatcher3(audioOutput2, 4));
                // A surface owned by the wrapper is released and the field cleared; a surface it
                // does not own is left untouched.
                Surface surface = playerWrapper.ownedSurface;
                if (surface != null) {
                    surface.release();
                    playerWrapper.ownedSurface = null;
                }
                // Clears the cues by replacing them with the shared empty list.
                playerWrapper.cues = Collections.EMPTY_LIST;
                return unitValue;
            case 14:
                AppHelper.initializeConsentManager((MainActivity) obj2, (ConsentManagerImpl) obj);
                return unitValue;
            case 15:
                return new GestureDetector((Context) obj2, (GestureListener) obj);
            case 16:
                PdfTiledZoomRenderer pdfTiledZoomRenderer = (PdfTiledZoomRenderer) obj2;
                AssetsRepository assetsRepository = (AssetsRepository) obj;
                // Returns null whenever the zoom view or the repository is missing; otherwise it
                // wraps the repository with the zoom view's context.
                return (pdfTiledZoomRenderer.pdfZoomView == null || assetsRepository == null) ? null : new ContextBasedWrapper(Objects.requireNonNull(pdfTiledZoomRenderer.pdfZoomView.getContext()), assetsRepository);
            case 17:
                // True only when the rect is not highlighted and the callback returns true; a
                // highlighted rect short-circuits, so the callback is not called at all.
                return Boolean.valueOf(!((PositionedRect) obj2).highlighted && ((Boolean) ((Callbacks2) obj).invoke()).booleanValue());
            case 18:
                PdfTiledZoomRenderer pdfTiledZoomRenderer2 = (PdfTiledZoomRenderer) obj2;
                Callbacks2 voidCallback2 = (Callbacks2) obj;
                View view2 = pdfTiledZoomRenderer2.pdfZoomView;
                if (view2 != null) {
                    Context context4 = view2.getContext();
                    if (context4 != null) {
                        ConfigType configType = PdfTiledZoomRenderer.renderQueueHolder;
                        // The in-memory bitmap cache is cleared only when the zoom view and its
                        // context exist.
                        BitmapCache.Companion.getInstance(context4, 768).getCache().getValue().clearMemory();
                    }
                }
                // The callback runs whether or not the cache was cleared.
                voidCallback2.invoke();
                return unitValue;
            case 19:
                ((PdfTiledZoomRenderer) obj2).onError.invoke(new ReaderError.IssueError.PagePDFRenderError("Cell PDF rendering failed", (ReaderError) obj));
                return unitValue;
            case 20:
                ZoomPageHolder zoomPageHolder = (ZoomPageHolder) obj2;
                ((ZoomView) zoomPageHolder.binding.primaryView).setImageBitmap((Bitmap) obj);
                return unitValue;
            case 21:
                File file = (File) obj2;
                CallbackDispatcher callbackDispatcher = (CallbackDispatcher) obj;
                // The callback receives the file when it exists on disk and null otherwise, so it
                // is invoked exactly once either way.
                if (file.exists()) {
                    callbackDispatcher.invoke(file);
                    return unitValue;
                }
                callbackDispatcher.invoke(null);
                return unitValue;
            case 22:
                ReaderFragment readerFragment = (ReaderFragment) obj2;
                SmoothScrollRequest smoothScrollRequest = (SmoothScrollRequest) obj;
                ReaderLogger multiTypeHandler = ReaderFragment.defaultConfig;
                try {
                    // Any Throwable from starting the smooth scroll is swallowed, and Unit is
                    // returned in both outcomes.
                    readerFragment.layoutManager.startSmoothScroll(smoothScrollRequest);
                    return unitValue;
                } catch (Throwable unused2) {
                    return unitValue;
                }
            case 23:
                Context context5 = (Context) obj2;
                BridgeWidget bridgeWidget = (BridgeWidget) obj;
                int i8 = BridgeWidget.NONE;
                AdvertisingIdClient.Info info = H.a;
                AdvertisingIdClient.Info info2 = info;
                // The advertising id info is looked up only when none is stored yet, and the
                // result is written back to H.a. If the lookup fails it stays null, so the next
                // call tries again.
                if (info == null) {
                    try {
                        info2 = AdvertisingIdClient.getAdvertisingIdInfo(context5);
                    } catch (IOException unused3) {
                    } catch (NoClassDefFoundError unused4) {
                    } catch (GooglePlayServicesRepairableException unused5) {
                    } catch (GooglePlayServicesNotAvailableException unused6) {
                    }
                    H.a = info2;
                }
                // The advertising id is used only when it was obtained and limited ad tracking is
                // off; otherwise the id falls back to the configured user id.
                String str6 = (info2 != null && !info2.isLimitAdTrackingEnabled()) ? info2.getId() : bridgeWidget.getConfig().getUserId();
                // Reads the app's default-named preferences file in private mode (0) to get the
                // optional endpoint and custom query parameters.
                SharedPreferences sharedPreferences = context5.getSharedPreferences(context5.getPackageName() + "_preferences", i2);
                String string = sharedPreferences.getString("OB.BridgeEndpoint", "");
                String string2 = sharedPreferences.getString("OB.CustomQueryParams", "");
                String str8 = bridgeWidget.getConfig().getIntegrationType();
                // The integration type defaults to direct when the configuration has none; the
                // built request passes through wrapRequest before the URL is built.
                WebRequest bridgeConfig = bridgeWidget.wrapRequest(new WebRequest(bridgeWidget.getConfig().getArticleUrl(), bridgeWidget.getConfig().getWidgetId(), bridgeWidget.getConfig().getWidgetIndex(), bridgeWidget.getConfig().getInstallationKey(), str6, bridgeWidget.getConfig().isDarkMode(), bridgeWidget.getConfig().getExtId(), bridgeWidget.getConfig().getExtSecondaryId(), bridgeWidget.getConfig().getPubImpId(), WebRequest.NO_SOURCE, string, string2, WebRequest.UrlKind.PERMALINK, false, WebRequest.Scope.ALL, false, null, bridgeWidget.getBridgePath(), bridgeWidget.getConfig().getFloorPrice(), null, str8 == null ? "direct" : str8));
                String build = bridgeWidget.urlBuilder.build(bridgeConfig);
                MelsadexLog.d("BridgeWidget", "Loading URL: ".concat(build));
                OBErrorReporting oBErrorReporting = OBErrorReporting.getInstance();
                // The built URL is recorded for error reporting only when a reporting instance is
                // available.
                if (oBErrorReporting != null) {
                    oBErrorReporting.setOdbRequestUrlParamValue(build);
                }
                // The URL load is posted to the main handler, so the view work runs on the main
                // thread no matter which thread invokes this case.
                bridgeWidget.mainHandler.post(new UrlLoadRunnable(bridgeWidget, build, 3));
                return unitValue;
            case 24:
                BridgeWidget bridgeWidget2 = (BridgeWidget) obj2;
                String str7 = (String) obj;
                // Reports the click for the given string and attaches a callback bound to the same
                // widget.
                bridgeWidget2.clickReporter.reportClick(str7, new BridgeCallback(bridgeWidget2, 14));
                return unitValue;
            case 25:
                ((DisplayListHolder) obj2).submit((DisplayItem) obj);
                return unitValue;
            case 26:
                ReaderViewModel readerSessionHolder = (ReaderViewModel) obj2;
                final BooleanHolder booleanHolder = (BooleanHolder) obj;
                // In double-page mode, an index strictly between the first page and the last one
                // also prefetches the next page's PDF and sets the flag. For example, with 10
                // pages, index 3 prefetches index 4, while index 0 or 9 does not.
                if (readerSessionHolder.doublePageMode) {
                    Product product = readerSessionHolder.productResult;
                    if (product == null) {
                        Equality.throwUninitialized("productResult");
                        throw null;
                    }
                    if (product.getPages().size() - 1 > readerSessionHolder.currentIndex && readerSessionHolder.currentIndex > 0) {
                        booleanHolder.value = true;
                        Product product2 = readerSessionHolder.productResult;
                        if (product2 == null) {
                            Equality.throwUninitialized("productResult");
                            throw null;
                        }
                        // getOrNull gives null past the list's end, in which case no prefetch is
                        // made.
                        Page page = CollectionUtils.getOrNull(readerSessionHolder.currentIndex + 1, product2.getPages());
                        if (page != null) {
                            int number = page.getNumber();
                            ReaderSession readerSession = readerSessionHolder.session;
                            ((PdfPageRenderer) readerSession.getAssetsRepository$OneReader_release()).fetchPdf(number, new NextPageLoadCallback(readerSessionHolder, 1));
                        }
                    }
                }
                // The current page's PDF is always requested at this point, with a callback that
                // carries the flag set above.
                Product product3 = readerSessionHolder.productResult;
                if (product3 == null) {
                    Equality.throwUninitialized("productResult");
                    throw null;
                }
                Page page2 = CollectionUtils.getOrNull(readerSessionHolder.currentIndex, product3.getPages());
                if (page2 != null) {
                    int number2 = page2.getNumber();
                    ((PdfPageRenderer) readerSessionHolder.session.getAssetsRepository$OneReader_release()).fetchPdf(number2, new PageLoadCallbackWithFlag(readerSessionHolder, booleanHolder, 1));
                }
                return unitValue;
            case 27:
                ReaderViewModel readerSessionHolder2 = (ReaderViewModel) obj2;
                List<? extends IArticle> list = (List) obj;
                // Only non-advertisement articles are stored in the model, while the loaded event
                // carries the full list including advertisements.
                ArrayList arrayList2 = new ArrayList();
                for (Object obj4 : list) {
                    if (!((IArticle) obj4).isAdvertisement()) {
                        arrayList2.add(obj4);
                    }
                }
                readerSessionHolder2.articles = arrayList2;
                readerSessionHolder2.eventFlow.set(new ArticleListLoadedEvent(list));
                // The article index and count are refreshed for the current page only while page
                // tracking is on.
                if (readerSessionHolder2.trackingPages) {
                    readerSessionHolder2.updateArticleIndex(readerSessionHolder2.currentPageNumber);
                    readerSessionHolder2.updateArticleCount(readerSessionHolder2.currentPageNumber);
                }
                return unitValue;
            case 28:
                PdfPageViewHolder pdfPageViewHolder = (PdfPageViewHolder) obj2;
                List list2 = (List) obj;
                PdfZoomView pdfZoomView = (PdfZoomView) pdfPageViewHolder.binding.primaryView;
                List arrayList3 = pdfZoomView.getRenderers();
                Iterable renderers = pdfZoomView.getRenderers();
                ArrayList arrayList4 = new ArrayList();
                for (Object obj5 : renderers) {
                    if (obj5 instanceof BoxZoomRenderer) {
                        arrayList4.add(obj5);
                    }
                }
                // The box renderers are first collected into a separate list and then removed, so
                // the list is not modified while it is being iterated.
                Iterator it6 = arrayList4.iterator();
                while (it6.hasNext()) {
                    arrayList3.remove((BoxZoomRenderer) it6.next());
                }
                Page page3 = pdfZoomView.getSecondPage();
                AssetsRepository assetsRepository2 = pdfZoomView.getAssetsRepository();
                // Debug boxes are drawn only when the zoom view has a repository whose settings
                // enable them; otherwise the flag is false.
                boolean debugBoxes = assetsRepository2 != null ? ((PdfPageRenderer) assetsRepository2).settings.getDebugBoxes() : false;
                float dimension = pdfZoomView.getContext().getResources().getDimension(R.dimen.or_double_zoom_padding);
                // The new box renderer gets the box list, the second page, the debug flag and the
                // double-zoom padding in pixels.
                arrayList3.add(new BoxZoomRenderer(list2, page3, debugBoxes, dimension));
                // postInvalidate schedules a redraw and can be called from any thread.
                pdfZoomView.postInvalidate();
                // A one-shot Timer runs a follow-up task for the holder 100 ms later, on the
                // timer's thread.
                new Timer().schedule(new DispatchTask2(pdfPageViewHolder, 9), 100L);
                return unitValue;
            default:
                // Handles kind 29 and any other value not listed above: the error goes to the
                // listener's onFailure, or is dropped when no listener is set.
                ArticlesScrollHolder articlesScrollHolder = (ArticlesScrollHolder) obj2;
                ReaderError readerError = (ReaderError) obj;
                BaseListener baseListener = articlesScrollHolder.listener;
                if (baseListener != null) {
                    baseListener.onFailure(readerError);
                }
                return unitValue;
        }
    }
}
