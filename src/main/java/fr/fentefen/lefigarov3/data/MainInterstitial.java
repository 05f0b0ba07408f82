/*
 * Requests a full-screen Google Ad Manager interstitial for an activity and shows it as soon as it
 * loads, starting from the constructor. requestAd decides whether to ask at all and whether to
 * switch to the premium ad unit. requestGAM sets up a Prebid unit and, when the Prebid SDK is
 * ready, waits for its bid keywords before requestInterstitial builds and loads the ad. The host
 * activity must forward onStart and onStop, because load results are acted on only while
 * mIsActivityRunning is true.
 */
package fr.fentefen.lefigarov3.data;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import fr.fentefen.lefigarov3.AdsCommons;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.helpers.MainInterstitialHost;
import fr.fentefen.lefigarov3.utils.AdsUtils;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import java.util.HashMap;
import java.util.Map;

import org.prebid.mobile.BannerAdUnit;
import org.prebid.mobile.OnCompleteListener;
import org.prebid.mobile.PrebidMobile;
import org.prebid.mobile.ResultCode;

public class MainInterstitial {

	private Activity mActivity;
	private AdManagerInterstitialAd mGAMAdView;
	/**
	 * Set when the premium unit is chosen; it lets onAdLoaded show the ad even when canShowAds()
	 * returns false.
	 */
	private boolean isPremiumAd = false;
	/**
	 * Starts as the normal unit id and may be replaced by the premium id in requestAd; it is also
	 * sent to Prebid as the GPID and used in logs and stats.
	 */
	private String mGamAdUnitId = AdsUtils.getMainInterstitialAdsId();
	/**
	 * False until onStart runs. The constructor already starts the request, so results arriving
	 * before onStart are dropped.
	 */
	private boolean mIsActivityRunning;

	public MainInterstitial(Activity activity) {
		mActivity = activity;
		requestAd();
	}

	private void requestAd() {
		if (!AdsUtils.canShowAdsBasedOnConsent()) {
			return;
		}

		if (AdsUtils.canBlockAdsForNewUsers(mActivity, 1)) {
			return;
		}
		// Example: when canShowAds() is false, the request proceeds only if ads are enabled and
		// canCallMainInterstitialAd allows it, and outside a GALA build it then uses the premium
		// unit.
		boolean fallbackToPremium = !AdsUtils.canShowAds();
		boolean shouldRequestAds = true;
		if (fallbackToPremium) {
			shouldRequestAds = CommonsBase.ADS_ENABLED && AdsUtils.canCallMainInterstitialAd(mActivity, true);
			if (!CommonsBase.IS_GALA_BUILD && shouldRequestAds) {
				isPremiumAd = true;
				mGamAdUnitId = AdsUtils.getPremiumMainInterstitialAdsId();
			}
		}
		if (shouldRequestAds) {
			requestGAM();
		}
	}

	private void requestGAM() {
		final long startTiming = System.currentTimeMillis();
		// Index 0 gives the primary Prebid size; the second size is added only when one exists.
		AdSize size = AdsUtils.getPrebidAdSize(0);
		AdSize size2 = AdsUtils.getPrebidSecondAdSize(0);

		BannerAdUnit adUnit =
				new BannerAdUnit(AdsCommons.PREBID_TEST_MODE ?
						AdsCommons.MAIN_INTERSTITIAL_PREBID_TEST_PLACEMENT_ID
						:
						AdsCommons.MAIN_INTERSTITIAL_PREBID_PLACEMENT_ID[UtilsBase.getTabletIndex()],
						size.getWidth(), size.getHeight());
		adUnit.setPbAdSlot("interstitiel");
		adUnit.setGpid(mGamAdUnitId);
		// Auto-refresh every 120000 ms (two minutes), but the completion callback stops it, so
		// only one bid round is used.
		adUnit.setAutoRefreshPeriodMillis(120000);
		if (size2 != null) {
			adUnit.addAdditionalSize(size2.getWidth(), size2.getHeight());
		}
		final AdManagerAdRequest.Builder adBuilder = new AdManagerAdRequest.Builder();
		AdsUtils.addCustomKeywords(adBuilder, adUnit);
		// Without an initialized Prebid SDK the ad is loaded at once with no bid keywords.
		if (PrebidMobile.isSdkInitialized()) {

			adUnit.fetchDemand(new OnCompleteListener() {
				@Override
				public void onComplete(ResultCode resultCode, Map<String, String> map) {
					adUnit.stopAutoRefresh();
					// If the activity stopped during bidding, the load is dropped and never
					// retried.
					if (mIsActivityRunning) {
						requestInterstitial(adBuilder, startTiming, map);
					}
				}
			});
		} else {
			requestInterstitial(adBuilder, startTiming, null);
		}

	}

	private void requestInterstitial(final AdManagerAdRequest.Builder adBuilder,
	                                 final long startTiming,
	                                 final Map<String, String> prebidParams) {
		// Each Prebid key/value pair becomes a custom targeting keyword on the same builder before
		// it is built.
		if (prebidParams != null) {
			for (String key : prebidParams.keySet()) {
				AdsUtils.addCustomKeyword(adBuilder, null, key, prebidParams.get(key));
			}
		}
		final AdManagerAdRequest adRequest = adBuilder.build();
		AdManagerInterstitialAd.load(mActivity, mGamAdUnitId, adRequest,
				new AdManagerInterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(@NonNull AdManagerInterstitialAd adView) {
						/** Called when an ad is successfully loaded. */
						if (mActivity != null) {
							// Shown only when ads are allowed or this is a premium request, and
							// the activity is still running; otherwise the load is only logged as
							// not shown.
							if ((AdsUtils.canShowAds() || isPremiumAd) && mIsActivityRunning) {
								mGAMAdView = adView;
								AdsUtils.addAdsDebugInfo("main interstitial onAdLoaded",
										null, mGAMAdView, null, adRequest, null,
										mGamAdUnitId, startTiming, null);
								CommonsBase.sStoppedActivitiesCounter--;
								if (mActivity instanceof MainInterstitialHost) {
									((MainInterstitialHost) mActivity).interstitialDisplayed();
								}
								// Tags crash reports with the unit that was shown and when.
								final FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
								instance.setCustomKey("interstitial", mGamAdUnitId);
								instance.setCustomKey("interstitial_timestamp", System.currentTimeMillis());
								mGAMAdView.show(mActivity);
							} else {
								AdsUtils.addAdsDebugInfo("main interstitial onAdLoaded-not shown",
										null, mGAMAdView, null, adRequest, null,
										mGamAdUnitId, startTiming, null);
							}
						}
					}

					@Override
					public void onAdFailedToLoad(@NonNull LoadAdError adError) {
						/** Called when an ad request failed. */

						mGAMAdView = null;
						AdsUtils.addAdsDebugInfo("main interstitial onAdFailedToLoad", null,
								null, null, adRequest, null, mGamAdUnitId, startTiming, null);
						if (mActivity != null) {
							Map<String, Object> params = new HashMap<>();
							params.put("ad_provider", "Google");
							params.put("placement_id", mGamAdUnitId);
							params.put("ad_error_code", adError.toString());
							// Reports stat type 6 with the provider, unit id and error text, then
							// tells a MainInterstitialHost activity that loading failed.
							StatsManager.handleStat(mActivity, 6, params);
							if (mActivity instanceof MainInterstitialHost) {
								((MainInterstitialHost) mActivity).interstitialFailed();
							}
						}
					}
				});
	}

	/**
	 * Must be called from the host activity's onStart and onStop; see mIsActivityRunning.
	 */
	public void onStart() {
		mIsActivityRunning = true;
	}

	public void onStop() {
		mIsActivityRunning = false;
	}
}
