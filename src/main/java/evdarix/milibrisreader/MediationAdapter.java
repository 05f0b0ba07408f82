package evdarix.milibrisreader;

import android.content.Context;

import java.util.List;

/**
 * Base of the ad network adapters called by the ad mediation: versions, initialisation and the
 * loads of each format. A format an adapter does not override is refused through its callback.
 */
public abstract class MediationAdapter {

    public abstract VersionInfo getVersionInfo();

    public abstract VersionInfo getSDKVersionInfo();

    public abstract void initialize(Context context, InitializationCompleteCallback initializationCompleteCallback,
                                    List<MediationConfiguration> mediationConfigurations);

    public void loadBannerAd(ParameterizedLoader adConfiguration, AdLoadListener<?, ?> mediationAdLoadCallback) {
        mediationAdLoadCallback.onFailure(unsupported("banner"));
    }

    public void loadInterstitialAd(AdLoaderFactory adConfiguration, AdLoadListener<AdDisplayer, AdLoadedCallback> mediationAdLoadCallback) {
        mediationAdLoadCallback.onFailure(unsupported("interstitial"));
    }

    public void loadNativeAd(NativeLoadParams adConfiguration, AdLoadListener<?, ?> mediationAdLoadCallback) {
        mediationAdLoadCallback.onFailure(unsupported("native"));
    }

    private AdError2 unsupported(String format) {
        return new AdError2(7, getClass().getSimpleName() + " does not support " + format + " ads.", "com.google.android.gms.ads", null);
    }
}
