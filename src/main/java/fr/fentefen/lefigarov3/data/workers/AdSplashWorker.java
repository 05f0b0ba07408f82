/*
 * Synchronizes splash ad campaigns. It fetches the campaign list, rebuilds
 * AdConfig.pendingRequests from the campaigns still running that have assets, clears the folders
 * of campaigns dropped from the list and saves the list. It then downloads each asset not yet
 * downloaded into ads/<campaign id>. An asset counts as downloaded only when the file's hash
 * equals its md5, and the list is saved after each such asset so progress survives an interrupted
 * run. When the fetch yields no campaigns, the stored ones are kept and their downloads are still
 * attempted.
 */
package fr.fentefen.lefigarov3.data.workers;

import android.content.Context;
import android.webkit.URLUtil;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import fr.fentefen.lefigarov3.data.model.AdSplashCampaign;
import fr.fentefen.lefigarov3.data.model.AdSplashscreenItem;
import fr.fentefen.lefigarov3.data.model.helper.AdSplashResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import evdarix.milibrisreader.AdConfig;
import evdarix.milibrisreader.AdSplashApi;
import evdarix.milibrisreader.AdSplashHolder;
import evdarix.milibrisreader.AdsHelper;
import evdarix.milibrisreader.ApiResponse;
import evdarix.milibrisreader.AppHelper;
import evdarix.milibrisreader.Call;
import evdarix.milibrisreader.Equality;
import evdarix.milibrisreader.Result;

public final class AdSplashWorker extends Worker {

	public AdSplashWorker(Context context, WorkerParameters params) {
		super(context, params);
	}

	public static long lastSyncTime;

	@Override
	public final Result doWork() {
		final File adsDirectory = getApplicationContext().getDir("ads", Context.MODE_PRIVATE);

		AdSplashResponse adSplashResponse = null;
		final AdSplashApi api = AdSplashHolder.api;
		if (api != null) {
			final Call<AdSplashResponse> responseCall = api.fetchCampaigns();
			if (responseCall != null) {
				ApiResponse<AdSplashResponse> response = responseCall.execute();
				if (response != null) {
					adSplashResponse = response.body;
				}
			}
		}

		if (adSplashResponse != null && adSplashResponse.getData() != null && !adSplashResponse.getData().isEmpty()) {
			final List<AdSplashCampaign> splashCampaignsList = new ArrayList<>();
			// campaigns no longer served; their files get removed
			List<AdSplashCampaign> outOfDateList = new ArrayList<>();
			// Starts with every stored campaign, and each one matched by id below is removed. What
			// remains, including stored campaigns that have now expired or have no assets, has its
			// folder cleared.
			outOfDateList.addAll(AdConfig.pendingRequests);

			for (AdSplashResponse.Campaign campaign : adSplashResponse.getData()) {
				// End dates arrive in seconds and are scaled to milliseconds to compare with the
				// clock; an end date of 10 becomes 10000 ms.
				if (campaign.getEndDate() * 1000L > System.currentTimeMillis()) {
					if (!campaign.getAssets().isEmpty()) {
						AdSplashCampaign oldCampaign = null;

						for (AdSplashCampaign splashCampaign : AdConfig.pendingRequests) {
							if (splashCampaign.getId() == campaign.getId()) {
								oldCampaign = splashCampaign;
								outOfDateList.remove(oldCampaign);
								break;
							}
						}

						List<AdSplashscreenItem> splashItems = new ArrayList<>();

						for (AdSplashResponse.Asset asset : campaign.getAssets()) {
							AdSplashscreenItem newItem = new AdSplashscreenItem(asset.getUrl(),
									Objects.requireNonNull(URLUtil.guessFileName(asset.getUrl(), null, null)), asset.getType(), asset.getMd5(), asset.getFocusPoint(), false);

							// Assets of an invalid type are dropped from the campaign.
							if (newItem.isValidType()) {
								if (oldCampaign != null) {
									for (AdSplashscreenItem oldItem : oldCampaign.getAssets()) {
										if (Equality.areEqual(oldItem.getUrl(),newItem.getUrl())) {
											// The downloaded flag carries over only for the same
											// url with an unchanged md5; a new md5 makes the asset
											// download again.
											newItem.setDownloaded(oldItem.isDownloaded() && Equality.areEqual(newItem.getMd5(), oldItem.getMd5()));
											break;
										}
									}
								}

								splashItems.add(newItem);
							}
						}

						AdSplashCampaign newCampaign =
								new AdSplashCampaign(campaign.getId(),
										campaign.getName(),
										campaign.getStartDate() * 1000L,
										campaign.getEndDate() * 1000L,
										splashItems);
						splashCampaignsList.add(newCampaign);
					}
				}
			}
			AdConfig.pendingRequests = splashCampaignsList;

			for (AdSplashCampaign notExist : outOfDateList) {
				final File campaignDir = new File(adsDirectory, String.valueOf(notExist.getId()));
				AppHelper.clearDirectory(campaignDir);
			}
		}

		// Saved before any download, so the rebuilt list persists even if the downloads fail.
		AdsHelper.saveSplashCampaigns(getApplicationContext());

		for (AdSplashCampaign campaign : AdConfig.pendingRequests) {
			final File campaignDir = new File(adsDirectory, String.valueOf(campaign.getId()));

			for (AdSplashscreenItem item : campaign.getAssets()) {
				if (!item.isDownloaded()) {
					final String localMd5 = AppHelper.downloadFileWithHash(new File(campaignDir, item.getResourceName()), item.getUrl());
					// A hash mismatch or failed download leaves the asset unmarked, to be tried
					// again on the next run.
					if (Equality.areEqual(localMd5, item.getMd5())) {
						item.setDownloaded(true);
						AdsHelper.saveSplashCampaigns(getApplicationContext());
					}
				}
			}
		}

		return Result.success();
	}
}
