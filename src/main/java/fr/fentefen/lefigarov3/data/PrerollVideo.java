/*
 * Plays a pre-roll video ad with the IMA SDK inside a given view group and tells a listener when
 * content may go on. startVideo picks the phone or tablet ad tag from resources, builds the
 * factory, the settings, the display container and the loader, then requests ads. The loaded
 * callback stores the AdsManager, registers this object for its errors and events, and initialises
 * it. The LOADED event starts playback; CONTENT_RESUME_REQUESTED and any error call adFinished;
 * ALL_ADS_COMPLETED destroys the manager. onStart and onStop resume or pause the manager while it
 * exists.
 */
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
import fr.fentefen.lefigarov3.AdsCommons;
import fr.fentefen.lefigarov3.helpers.PrerollVideoListener;

public class PrerollVideo implements AdErrorEvent.AdErrorListener, AdEvent.AdEventListener {
    private ViewGroup mAdUiContainer;
    /**
     * Null until ads load and again after ALL_ADS_COMPLETED, which is why onStart and onStop check
     * it first.
     */
    private AdsManager mAdsManager;
    private AdsLoader mAdsLoader;
    private ImaSdkFactory mSdkFactory;
    private PrerollVideoListener mPrerollVideoListener;

    public PrerollVideo(PrerollVideoListener prerollVideoListener, ViewGroup adUiContainer) {
        mAdUiContainer = adUiContainer;
        mPrerollVideoListener = prerollVideoListener;
    }

    /**
     * Uses mSdkFactory and mAdsLoader, which are only created in startVideo, so it must run after
     * that setup.
     */
    private void requestAds(String adTagUrl) {
        AdsRequest request = mSdkFactory.createAdsRequest();
        request.setAdTagUrl(adTagUrl);

        // Request the ad. After the ad is loaded, onAdsManagerLoaded() will be called.
        mAdsLoader.requestAds(request);
    }

    @Override
    public void onAdError(AdErrorEvent adErrorEvent) {
        // Errors from both the loader and the manager arrive here, and adFinished is called so a
        // failed ad does not hold up the content.
        if (mPrerollVideoListener != null) {
            mPrerollVideoListener.adFinished();
        }
    }

    @Override
    public void onAdEvent(AdEvent adEvent) {
        switch (adEvent.getType()) {
            case LOADED:
                // Playback starts as soon as the manager reports that the ad has loaded.
                mAdsManager.start();
                break;
            case CONTENT_RESUME_REQUESTED:
                if (mPrerollVideoListener != null) {
                    mPrerollVideoListener.adFinished();
                }
                break;
            case ALL_ADS_COMPLETED:
                if (mAdsManager != null) {
                    // Destroying the manager and clearing the field turns later onStart and onStop
                    // calls into no-ops.
                    mAdsManager.destroy();
                    mAdsManager = null;
                }
                break;
            default:
                break;
        }
    }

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
        String adTag = "";
        if (mAdUiContainer != null) {
            // Tablet builds use the tablet ad tag resource, and all other builds use the phone
            // one.
            adTag = mAdUiContainer.getResources().getString(AdsCommons.sIsTabletVersion ?
                    R.string.ad_tag_url_tablet :
                    R.string.ad_tag_url);
        }

        if (mAdUiContainer == null) {
            // Without a container the ad cannot be shown, so the content goes on without it.
            if (mPrerollVideoListener != null) {
                mPrerollVideoListener.adFinished();
            }
            return;
        }

        // Create an AdsLoader.
        mSdkFactory = ImaSdkFactory.getInstance();
        ImaSdkSettings imaSdkSettings = mSdkFactory.createImaSdkSettings();
        // The ad UI language is set to French.
        imaSdkSettings.setLanguage("fr");
        AdDisplayContainer adDisplayContainer =
                mSdkFactory.createAdDisplayContainer();
        adDisplayContainer.setAdContainer(mAdUiContainer);
        mAdsLoader = mSdkFactory.createAdsLoader(mAdUiContainer.getContext(),
                imaSdkSettings, adDisplayContainer);
        // This object is registered for errors before the request is sent, so a failed request
        // still reaches onAdError.
        mAdsLoader.addAdErrorListener(this);
        mAdsLoader.addAdsLoadedListener(new AdsLoader.AdsLoadedListener() {
            @Override
            public void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent) {
                mAdsManager = adsManagerLoadedEvent.getAdsManager();
                mAdsManager.addAdErrorListener(PrerollVideo.this);
                mAdsManager.addAdEventListener(PrerollVideo.this);
                // init() leads to the LOADED event, which onAdEvent handles by starting the ad.
                mAdsManager.init();
            }
        });

        requestAds(adTag);
    }
}
