/*
 * Adapts one in-read ad placement of the Melsadex SDK to the mediation layer. loadAd must run
 * first: it reads mediation settings from the loader's extras, registers them with the holder's
 * context adapter, looks up an optional publisher listener, keeps the context and requests an ad
 * with this object as the model listener. SDK callbacks then leave by two paths. Load results and
 * ad events go through the shared AdLoadState, whose listener is set when the first ad arrives.
 * Ratio and tracker updates go to the publisher listener when one exists.
 */
package evdarix.milibrisreader;

import android.content.Context;

import tv.melsadex.sdk.AdOpportunityTrackerView;
import tv.melsadex.sdk.AdRatio;
import tv.melsadex.sdk.InReadAd;
import tv.melsadex.sdk.InReadAdBase;
import tv.melsadex.sdk.InReadAdModelListener;
import tv.melsadex.sdk.InReadAdViewListener;
import tv.melsadex.sdk.MelsadexMediationSettings;
import tv.melsadex.sdk.MelsadexSDK;
import tv.melsadex.sdk.mediation.MelsadexAdapterListener;
import tv.melsadex.sdk.renderer.InReadAdView;

public final class MelsadexInReadAdapter implements InReadAdViewListener, InReadAdModelListener {
    public final MelsadexAdapterHolder adapterProvider;

    /**
     * Shared with the code that started the load; its listener is null until an ad is received, so
     * event callbacks arriving before that are dropped.
     */
    public final AdLoadState sharedState;

    /**
     * Stays null when no publisher listener is registered under the request's listener key; every
     * use checks for null first.
     */
    public MelsadexAdapterListener adapterListener;

    /**
     * Set by loadAd; onAdReceived builds its InReadAdView with it, so loadAd must come before any
     * ad arrives.
     */
    private Context context;

    public MelsadexInReadAdapter(MelsadexAdapterHolder adapterProvider, AdLoadState sharedState) {
        adapterProvider.getClass();
        this.adapterProvider = adapterProvider;
        this.sharedState = sharedState;
    }

    public final void loadAd(ParameterizedLoader parameterizedLoader, PlacementConfig placementConfig) {
        MelsadexMediationSettings melsadexMediationSettingsFromBundle = MelsadexMediationSettings.Companion.fromBundle(parameterizedLoader.extras);
        MelsadexAdapterHolder provider = this.adapterProvider;
        provider.getClass();
        melsadexMediationSettingsFromBundle.getClass();
        provider.contextAdapter.addingContextInfos(melsadexMediationSettingsFromBundle);
        this.adapterListener = provider.contextAdapter.setupPublisherListenerIfAvailable(melsadexMediationSettingsFromBundle.getAdRequestSettings().getListenerKey());
        Context context = parameterizedLoader.context;
        context.getClass();
        this.context = context;
        // The placement is created with the placement settings and asked for an ad with the
        // request settings; this adapter receives the model callbacks, and null is passed as the
        // third argument.
        MelsadexSDK.INSTANCE.createInReadPlacement(context, placementConfig.placementId, melsadexMediationSettingsFromBundle.getAdPlacementSettings()).requestAd(melsadexMediationSettingsFromBundle.getAdRequestSettings(), this, null);
    }

    @Override
    public final void adOpportunityTrackerView(AdOpportunityTrackerView adOpportunityTrackerView) {
        adOpportunityTrackerView.getClass();
        MelsadexAdapterListener melsadexAdapterListener = this.adapterListener;
        if (melsadexAdapterListener != null) {
            melsadexAdapterListener.adOpportunityTrackerView(adOpportunityTrackerView);
        }
    }

    @Override
    public final void onAdClicked() {
        AdEventListener2 adEventListener = (AdEventListener2) this.sharedState.listener;
        if (adEventListener != null) {
            adEventListener.reportAdClicked();
        }
    }

    @Override
    public final void onAdClosed() {
        AdEventListener2 adEventListener = (AdEventListener2) this.sharedState.listener;
        if (adEventListener != null) {
            adEventListener.onAdClosed();
        }
    }

    @Override
    public final void onAdCollapsedFromFullscreen() {
        AdEventListener2 adEventListener = (AdEventListener2) this.sharedState.listener;
        // Leaving fullscreen is reported to the listener as a close, just as entering fullscreen
        // in onAdExpandedToFullscreen is reported as an open.
        if (adEventListener != null) {
            adEventListener.onAdClosed();
        }
    }

    @Override
    public final void onAdError(int errorCode, String errorMessage) {
        errorMessage.getClass();
        // The SDK's numeric code is not used: the error code comes from mapping the message text,
        // and "MelsadexAdapter" is passed along with the message.
        AdError2 adError = new AdError2(ErrorCodeMapper.fromMessage(errorMessage), errorMessage, "MelsadexAdapter", null);
        this.sharedState.onFailure(adError);
    }

    @Override
    public final void onAdExpandedToFullscreen() {
        AdEventListener2 adEventListener = (AdEventListener2) this.sharedState.listener;
        if (adEventListener != null) {
            adEventListener.onAdOpened();
        }
    }

    @Override
    public final void onAdImpression() {
        AdEventListener2 adEventListener = (AdEventListener2) this.sharedState.listener;
        if (adEventListener != null) {
            adEventListener.reportAdImpression();
        }
    }

    @Override
    public final void onAdRatioUpdate(AdRatio adRatio) {
        adRatio.getClass();
        MelsadexAdapterListener melsadexAdapterListener = this.adapterListener;
        if (melsadexAdapterListener != null) {
            melsadexAdapterListener.onRatioUpdated(adRatio);
        }
    }

    /** The placement hands over the ad itself: it is bound to a view first. */
    @Override
    public final void onAdReceived(InReadAd ad, AdRatio adRatio) {
        InReadAdView view = new InReadAdView(context);
        view.bind(ad);
        onAdReceived((InReadAdBase) view, adRatio);
    }

    @Override
    public final void onAdReceived(InReadAdBase inReadAdBase, AdRatio adRatio) {
        InReadAdView inReadAdView = (InReadAdView) inReadAdBase;
        inReadAdView.getClass();
        adRatio.getClass();
        InReadBannerAd bannerAd = new InReadBannerAd(inReadAdView);
        AdLoadState state = this.sharedState;
        // only the first received ad is reported as loaded
        if (!state.completed) {
            state.completed = true;
            // The listener returned by the load callback's onSuccess becomes the target of every
            // later click, impression, open and close event.
            state.listener = (AdEventListener2) ((AdLoadListener) state.loadCallback).onSuccess(bannerAd);
        }
        MelsadexAdapterListener melsadexAdapterListener = this.adapterListener;
        if (melsadexAdapterListener != null) {
            // The ratio is forwarded on every received ad, not only the first one.
            melsadexAdapterListener.onRatioUpdated(adRatio);
        }
    }

    @Override
    public final void onFailToReceiveAd(String errorMessage) {
        errorMessage.getClass();
        AdError2 adError = new AdError2(ErrorCodeMapper.fromMessage(errorMessage), errorMessage, "MelsadexAdapter", null);
        this.sharedState.onFailure(adError);
    }
}
