/*
 * Wraps one SDK native placement. The constructor creates it from the config's pid and media
 * scale, and loadAd requests an ad with this object as both listeners, so the results come back
 * through the same object. The received ad is kept in nativeAd and bound to the NativeAdView held
 * weakly after setNativeAdView, and clean releases that ad. The view must be set before the ad
 * arrives for onAdReceived to bind it.
 */
package tv.melsadex.sdk.combinedsdk.adplacement;

import kotlin.Unit;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Collections;

import evdarix.milibrisreader.AdViewBinder;
import evdarix.milibrisreader.CallbackDispatcher;

import tv.melsadex.sdk.AdOpportunityTrackerView;
import tv.melsadex.sdk.AdPlacementSettings;
import tv.melsadex.sdk.AdRequestSettings;
import tv.melsadex.sdk.NativeAd;
import tv.melsadex.sdk.NativeAdListener;
import tv.melsadex.sdk.NativeAdPlacement;
import tv.melsadex.sdk.MelsadexSDK;
import tv.melsadex.sdk.VideoPlaybackListener;
import tv.melsadex.sdk.combinedsdk.MelsadexAdPlacementEventName;
import tv.melsadex.sdk.combinedsdk.adplacement.config.MelsadexAdPlacementMediaNativeConfig;
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.MelsadexAdPlacementEventsDelegate;
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.core.MelsadexAdPlacement;
import tv.melsadex.sdk.core.MelsadexAd;
import tv.melsadex.sdk.renderer.NativeAdView;

/**
 * Adapts a native placement. Each SDK listener callback becomes a MelsadexAdPlacementEventName event
 * sent to the delegate; when the delegate is null, events are dropped.
 */
public final class MelsadexAdPlacementMediaNative implements MelsadexAdPlacement<MelsadexAdPlacementMediaNativeConfig, AdViewBinder>, NativeAdListener, VideoPlaybackListener {
    private final MelsadexAdPlacementEventsDelegate delegate;
    private final NativeAdPlacement placement;
    private final MelsadexAdPlacementMediaNativeConfig config;
    /**
     * Held weakly so this placement does not keep the view alive; only setNativeAdView sets it,
     * and each reader returns early when it is unset or already collected.
     */
    private WeakReference<NativeAdView> nativeAdView;
    /**
     * The latest ad from onAdReceived, kept even when no view is bound so that clean can still
     * release it.
     */
    private NativeAd nativeAd;

    public MelsadexAdPlacementMediaNative(
            Context context,
            MelsadexAdPlacementMediaNativeConfig config,
            MelsadexAdPlacementEventsDelegate delegate
    ) {
        // getClass throws NullPointerException for a null context or config before any field is
        // set; the delegate is not checked and may be null.
        context.getClass();
        config.getClass();
        this.config = config;
        this.delegate = delegate;

        MelsadexSDK melsadexSDK = MelsadexSDK.INSTANCE;

        // Created once here from the pid and media scale read at construction; every loadAd reuses
        // this same placement.
        this.placement = melsadexSDK.createNativePlacement(
                context,
                this.config.getPid(),
                new AdPlacementSettings(this.config.getMediaScale())
        );
    }

    @Override
    public void adOpportunityTrackerView(AdOpportunityTrackerView view) {
        view.getClass();

        // The tracker view is added only when a NativeAdView was set and is still alive; otherwise
        // it is dropped without error.
        WeakReference<NativeAdView> reference = this.nativeAdView;
        if (reference == null) return;

        NativeAdView nativeAdView = reference.get();
        if (nativeAdView == null) return;

        nativeAdView.addView(view);
    }

    public final void clean() {
        // Does nothing before an ad arrives; afterwards it cleans the last received ad, which
        // stays referenced in nativeAd.
        MelsadexAd nativeAd = this.nativeAd;

        if (nativeAd != null) {
            nativeAd.clean();
        }
    }

    public final MelsadexAdPlacementEventsDelegate getDelegate() {
        return this.delegate;
    }

    public final MelsadexAdPlacementMediaNativeConfig getConfig() {
        return this.config;
    }

    @Override
    public AdViewBinder loadAd() {

        // LOADED goes out before the request is made, so it marks the start of loading; READY or
        // FAILED follow later through the listener methods.
        MelsadexAdPlacementEventsDelegate delegate = getDelegate();

        if (delegate != null) {
            delegate.onPlacementEvent(this, MelsadexAdPlacementEventName.LOADED, null);
        }

        // String.valueOf turns a null article url into the text null instead of failing; this
        // object is passed as both the native ad listener and the video playback listener.
        this.placement.requestAd(
                new AdRequestSettings(String.valueOf(this.config.getArticleUrl()), false),
                this,
                this
        );

        return new CallbackDispatcher(this, 20);
    }

    @Override
    public void onAdClicked() {
        MelsadexAdPlacementEventsDelegate delegate = getDelegate();
        if (delegate != null) {
            delegate.onPlacementEvent(this, MelsadexAdPlacementEventName.CLICKED, null);
        }
    }

    @Override
    public void onAdError(int i, String s) {
        // The reason joins code and message with a space, so code 2 with message timeout gives 2
        // timeout; a null message throws here first.
        s.getClass();
        MelsadexAdPlacementEventsDelegate delegate = getDelegate();
        if (delegate != null) {
            delegate.onPlacementEvent(
                    this,
                    MelsadexAdPlacementEventName.FAILED,
                    Collections.singletonMap("reason", i + " " + s)
            );
        }
    }

    @Override
    public void onAdImpression() {
        MelsadexAdPlacementEventsDelegate delegate = getDelegate();
        if (delegate != null) {
            delegate.onPlacementEvent(this, MelsadexAdPlacementEventName.VIEWED, null);
        }
    }

    @Override
    public void onAdReceived(NativeAd nativeAd) {
        nativeAd.getClass();

        // READY goes out before the ad is stored and bound, so a delegate that reacts right away
        // cannot yet see the new ad in the view.
        MelsadexAdPlacementEventsDelegate delegate = getDelegate();
        if (delegate != null) {
            delegate.onPlacementEvent(this, MelsadexAdPlacementEventName.READY, null);
        }

        this.nativeAd = nativeAd;

        // Binding happens only here; a view set through setNativeAdView after this callback is not
        // bound to the ad by this class.
        WeakReference<NativeAdView> reference = this.nativeAdView;
        if (reference == null) return;

        NativeAdView nativeAdView = reference.get();
        if (nativeAdView == null) return;

        nativeAdView.bind(nativeAd);
    }

    @Override
    public void onAudioStart() {
        MelsadexAdPlacementEventsDelegate delegate = getDelegate();
        if (delegate != null) {
            delegate.onPlacementEvent(this, MelsadexAdPlacementEventName.START_PLAY_AUDIO, null);
        }
    }

    @Override
    public void onAudioStop() {
        MelsadexAdPlacementEventsDelegate delegate = getDelegate();
        if (delegate != null) {
            delegate.onPlacementEvent(this, MelsadexAdPlacementEventName.STOP_PLAY_AUDIO, null);
        }
    }

    @Override
    public void onFailToReceiveAd(String s) {
        // Unlike onAdError, the reason holds only the message and no code.
        s.getClass();
        MelsadexAdPlacementEventsDelegate delegate = getDelegate();
        if (delegate != null) {
            delegate.onPlacementEvent(
                    this,
                    MelsadexAdPlacementEventName.FAILED,
                    Collections.singletonMap("reason", s)
            );
        }
    }

    @Override
    public void onVideoComplete() {
        MelsadexAdPlacementEventsDelegate delegate = getDelegate();
        if (delegate != null) {
            delegate.onPlacementEvent(this, MelsadexAdPlacementEventName.COMPLETE, null);
        }
    }

    @Override
    public void onVideoPause() {
        MelsadexAdPlacementEventsDelegate delegate = getDelegate();
        if (delegate != null) {
            delegate.onPlacementEvent(this, MelsadexAdPlacementEventName.PAUSE, null);
        }
    }

    @Override
    public void onVideoPlay() {
        MelsadexAdPlacementEventsDelegate delegate = getDelegate();
        if (delegate != null) {
            delegate.onPlacementEvent(this, MelsadexAdPlacementEventName.PLAY, null);
        }
    }

    /**
     * Static helper that returns Unit; it replaces any earlier view reference without binding the
     * current nativeAd.
     */
    public static Unit setNativeAdView(MelsadexAdPlacementMediaNative melsadexAdPlacementMediaNative, NativeAdView nativeAdView) {
        nativeAdView.getClass();

        melsadexAdPlacementMediaNative.nativeAdView = new WeakReference(nativeAdView);

        return Unit.INSTANCE;
    }
}
