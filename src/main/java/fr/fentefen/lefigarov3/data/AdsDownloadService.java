/*
 * Fetches Amazon bid data for one ad slot on the IntentService worker thread and caches it in
 * AdsCommons.sAmazonBannerAdsInfo for other ad code to read. The static getAmazonAdsInfo starts
 * the service with an action code and a slot index. onHandleIntent reads them back and calls the
 * private getAmazonAdsInfo, which makes no request when the cached entry is still valid or Amazon
 * use is off. The load is asynchronous: its callback fills the cache slot on success and records a
 * debug entry either way.
 */
package fr.fentefen.lefigarov3.data;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdNetwork;
import com.amazon.device.ads.DTBAdNetworkInfo;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;

import fr.fentefen.lefigarov3.AdsCommons;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.data.model.AmazonAdsInfo;
import fr.fentefen.lefigarov3.data.model.helper.SimpleAdInfo;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.utils.AdsUtils;
import fr.fentefen.lefigarov3.utils.UtilsBase;

public class AdsDownloadService extends IntentService {

	/**
	 * Key names to use with putExtra and putExtras
	 */

	public static final int GET_AMAZON_ADS_INFO = 1;

	private static final String TAG = "AdsDownloadService";

	/**
	 * Any failure to start the service is swallowed, so the caller gets no sign that no request
	 * was made.
	 */
	public static void getAmazonAdsInfo(Context context, int position) {
		try {
			Intent intent = new Intent(context, AdsDownloadService.class);
			intent.putExtra(android.content.Intent.EXTRA_TEXT, GET_AMAZON_ADS_INFO);
			intent.putExtra("amazon_size", position);
			context.startService(intent);
		} catch (Exception exc) {
		}
	}

	/**
	 * size is the cache index: 0 picks the interstitial slot, 1 the small banner (728x90 on
	 * tablets, 320x50 otherwise), 2 the 300x250 banner. An index at or past the cache length
	 * returns at once.
	 */
	private void getAmazonAdsInfo(final int size) {
		if (size >= AdsCommons.sAmazonBannerAdsInfo.length) {
			return;
		}
		AmazonAdsInfo amazonInfo = AdsCommons.sAmazonBannerAdsInfo[size];
		// A request goes out only when this slot has no entry or its entry reports itself invalid,
		// so repeated starts reuse a still-valid bid.
		if (amazonInfo == null || !amazonInfo.isValid()) {
			if (StatsManager.sCanUseAmazon) {
				try {
					String adId = "";
					final String finaAdId;
					DTBAdRequest loader = new DTBAdRequest(new DTBAdNetworkInfo(DTBAdNetwork.GOOGLE_AD_MANAGER));
					switch (size) {
					case 0:
						// Slot ids are arrays indexed by UtilsBase.getProdIndex(); adId is kept
						// only for the debug messages.
						adId = AdsCommons.AMAZON_INTERSTITIAL_SLOT_ID[UtilsBase.getProdIndex()];
						loader.setSizes(new DTBAdSize.DTBInterstitialAdSize(AdsCommons.AMAZON_INTERSTITIAL_SLOT_ID[UtilsBase.getProdIndex()]));
						break;
					case 1:
						if (CommonsBase.sIsTabletVersion){
							adId = AdsCommons.AMAZON_SLOT_ID_SMALL_TABLET[UtilsBase.getProdIndex()];
							loader.setSizes(new DTBAdSize(728, 90, AdsCommons.AMAZON_SLOT_ID_SMALL_TABLET[UtilsBase.getProdIndex()]));
						}else {
							adId = AdsCommons.AMAZON_SLOT_ID_SMALL[UtilsBase.getProdIndex()];
							loader.setSizes(new DTBAdSize(320, 50, AdsCommons.AMAZON_SLOT_ID_SMALL[UtilsBase.getProdIndex()]));
						}
						break;
					case 2:
						adId = AdsCommons.AMAZON_SLOT_ID_BIG[UtilsBase.getProdIndex()];
						loader.setSizes(new DTBAdSize(300, 250, AdsCommons.AMAZON_SLOT_ID_BIG[UtilsBase.getProdIndex()]));
						break;
					}

					// The callback runs later on the SDK's schedule, so it captures final copies
					// of the index and the id.
					final int finalSize = size;
					finaAdId = adId;
					loader.loadAd(new DTBAdCallback() {
						@Override
						public void onFailure(AdError adError) {
							AdsUtils.finalAddAdDebugInfo(
									new SimpleAdInfo("AmazonId: " +
											finaAdId +
											" Error: " +
											adError.getMessage()));
						}

						@Override
						public void onSuccess(DTBAdResponse dtbAdResponse) {
							String pricePoint = dtbAdResponse.getDefaultPricePoints();
							String bidId = dtbAdResponse.getBidId();
							String host = dtbAdResponse.getHost();

							// Price point, bid id and host are all required; if any one is empty,
							// the cached entry for this slot is left unchanged.
							if (TextUtils.isEmpty(pricePoint) || TextUtils.isEmpty(bidId) || TextUtils.isEmpty(host)) {
								AdsUtils.finalAddAdDebugInfo(
										new SimpleAdInfo("AmazonId: " +
												finaAdId + "\nNot enough data"));
								return;
							}
							// Replaces the cached entry for this slot only; other slots keep their
							// bids.
							AdsCommons.sAmazonBannerAdsInfo[finalSize] = new AmazonAdsInfo(pricePoint, bidId, host);
							AdsUtils.finalAddAdDebugInfo(
									new SimpleAdInfo("AmazonId: " +
											finaAdId + "\n" +
											AdsCommons.sAmazonBannerAdsInfo[finalSize].toString()));

						}
					});

				} catch (Exception exc) {
				}
			}
		}
	}

	/**
	 * Creates an IntentService.  Invoked by your subclass's constructor.
	 */
	public AdsDownloadService() {
		super(TAG);
	}

	/**
	 * The IntentService calls this method from the default worker thread with
	 * the intent that started the service. When this method returns, IntentService
	 * stops the service, as appropriate.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		// Drops the worker thread to background priority so bid fetching does not compete with the
		// UI.
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
		if (intent == null) {
			return;
		}
		// Missing extras default to 0, which is not GET_AMAZON_ADS_INFO and so leads to the throw
		// below; a missing slot index defaults to 0, the interstitial.
		int type = intent.getIntExtra(android.content.Intent.EXTRA_TEXT, 0);

		if (type == GET_AMAZON_ADS_INFO) {
			getAmazonAdsInfo(intent.getIntExtra("amazon_size", 0));
		} else {
			throw new UnsupportedOperationException("Download Service hasn't recognized: " + type);
		}
	}
}
