package fr.fentefen.lefigarov3.data;

import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;

import fr.fentefen.ads.R;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.helpers.AdVideoListener;

public class AdVideo implements AdErrorEvent.AdErrorListener,
        AdEvent.AdEventListener {

    // Factory class for creating SDK objects.
    private ImaSdkFactory mSdkFactory;
    // The AdsLoader instance exposes the requesting ads and handling AdsLoaded
    // and AdsLoadError events.
    private AdsLoader mAdsLoader;
    private AdsManager mAdsManager;
    private ViewGroup mAdUiContainer;
    private AdVideoListener mAdVideoListener;
    private boolean mIsPreroll;

    /**
     * Only the arguments are stored here; SDK objects are created in startVideo.
     */
    public AdVideo(AdVideoListener adVideoListener, ViewGroup adUiContainer, boolean isPreroll) {
        mAdUiContainer = adUiContainer;
        mAdVideoListener = adVideoListener;
        mIsPreroll = isPreroll;
    }

    /**
     * Request video ads from the given VAST, VMAP, or ad rules URL.
     */
    private void requestAds(String adTagUrl) {
        AdDisplayContainer adDisplayContainer
                = mSdkFactory.createAdDisplayContainer();
        adDisplayContainer.setAdContainer(mAdUiContainer);

        // Create the ads request.
        AdsRequest request = mSdkFactory.createAdsRequest();
        request.setAdTagUrl(adTagUrl);
        // Request the ad. After the ad is loaded, onAdsManagerLoaded() will be
        // called.
        mAdsLoader.requestAds(request);
    }

    /**
     * An AdErrorEvent has been fired.
     */
    @Override
    public void onAdError(AdErrorEvent adErrorEvent) {
        if (mAdVideoListener != null) {
            mAdVideoListener.adFinished();
        }
    }

    /**
     * AdEvents have been fired. We are interested in loaded (to trigger the
     * AdsManager to start the ad), and content resume requested.
     */
    @Override
    public void onAdEvent(AdEvent adEvent) {
        switch (adEvent.getType()) {
            // mAdsManager is assigned before init() in onAdsManagerLoaded, so it is set when
            // LOADED arrives.
            case LOADED:
                // AdEvent.AdEventType.LOADED will be fired when ads are ready to be played.
                // AdsManager.start() begins ad playback.
                mAdsManager.start();
                break;
            case CONTENT_RESUME_REQUESTED:
                // The caller hears adFinished both here and on any ad error, so content resumes
                // either way.
                if (mAdVideoListener != null) {
                    mAdVideoListener.adFinished();
                }
                break;
            case ALL_ADS_COMPLETED:
                // Nulling the field after destroy() makes onStart and onStop do nothing from then
                // on.
                if (mAdsManager != null) {
                    mAdsManager.destroy();
                    mAdsManager = null;
                }
            default:
                break;
        }
    }

    /**
     * This does nothing until an ads manager has loaded, or after all ads have completed.
     */
    public void onStart() {
        if (mAdsManager != null) {
            mAdsManager.resume();
        }
    }

    public void onStop() {
        if (mAdsManager != null) {
            mAdsManager.pause();
        }
    }


    public void startVideo() {
        String adUrl = "";
        if (mAdUiContainer != null) {
            mAdUiContainer.removeAllViews();
            // DEBUG overrides everything and selects the test tag; otherwise preroll or post-roll
            // is chosen first, then tablet or phone.
            int adUrlResId = CommonsBase.DEBUG ? R.string.ad_tag_test_url : (
                    mIsPreroll ? (CommonsBase.sIsTabletVersion ? R.string.ad_tag_url_tablet : R.string.ad_tag_url) :
                            (CommonsBase.sIsTabletVersion ? R.string.ad_tag_url_post_tablet : R.string.ad_tag_post_url)
            );
            // The resource URL must already hold a query string, since the consent value is
            // appended with "&npa=".
            adUrl = mAdUiContainer.getResources().getString(adUrlResId) + "&npa=" + StatsManager.sAdConsentValue;
        }

        if (mAdUiContainer == null) {
            // Without a container the ad cannot be shown, so the content goes on without it.
            if (mAdVideoListener != null) {
                mAdVideoListener.adFinished();
            }
            return;
        }

        // Create an AdsLoader.
        mSdkFactory = ImaSdkFactory.getInstance();
        ImaSdkSettings settings = mSdkFactory.createImaSdkSettings();
        settings.setLanguage("fr");
        AdDisplayContainer adDisplayContainer
                = mSdkFactory.createAdDisplayContainer();
        adDisplayContainer.setAdContainer(mAdUiContainer);

        // The container must be non-null here, because its context is read without a check and it
        // hosts the ad display.
        mAdsLoader = mSdkFactory.createAdsLoader(mAdUiContainer.getContext(),
                settings, adDisplayContainer);
        mAdsLoader.addAdErrorListener(this);
        mAdsLoader.addAdsLoadedListener(new AdsLoader.AdsLoadedListener() {
            @Override
            public void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent) {
                AdsManager adsManager = adsManagerLoadedEvent.getAdsManager();

                // Attach event and error event listeners.
                mAdsManager = adsManager;
                mAdsManager.addAdErrorListener(AdVideo.this);
                mAdsManager.addAdEventListener(AdVideo.this);
                // init() leads the SDK to fire LOADED, and onAdEvent answers that with start(), so
                // playback begins only after initialisation.
                mAdsManager.init();
            }
        });

        requestAds(adUrl);
    }
}
