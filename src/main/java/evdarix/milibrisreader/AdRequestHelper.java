/*
 * Builds and sends ad requests for article and list screens, combining Prebid bidding, Google Ad
 * Manager requests and Melsadex mediation settings. loadBannerAd checks canShowAds, sets up a
 * BannerAdUnit with slot names and sizes from AdConfig, clears the containers and fills an
 * AdManagerAdRequest.Builder with targeting. It then either starts loadAdsWithBidding at once or
 * leaves the load to a scroll trigger. loadAdsWithBidding sends premium users straight to
 * loadNativeAd; for other users it hands the bid result to an AccountPage on the main thread and
 * may also send a unified SDK request. loadNativeAd registers native, custom-format, event and
 * banner listeners on one loader and loads the built request. A SubscriptionGroup is passed
 * through all three methods, and each of them checks canShowAds before doing anything.
 */
package evdarix.milibrisreader;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.Article;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.prebid.mobile.AdSize;
import org.prebid.mobile.BannerAdUnit;
import org.prebid.mobile.LogUtil;
import org.prebid.mobile.PrebidMobile;
import org.prebid.mobile.configuration.AdUnitConfiguration;
import org.prebid.mobile.rendering.bidding.loader.BidLoader;

import tv.melsadex.adapter.admob.MelsadexAdapter;
import tv.melsadex.sdk.MelsadexMediationSettings;
import tv.melsadex.sdk.mediation.MelsadexHelper;
import tv.melsadex.sdk.utils.userConsent.TCFVersion;

/**
 * Prebid/DFP/Melsadex “binding” for ad loading.
 * <p>
 * This class contains heavy business logic about how ads are requested, refreshed, and served
 * (bidding + AdManager requests + container handling + event callbacks).
 */
public abstract class AdRequestHelper {

    /**
     * Releases the subscription's views in banner_container before emptying both banner_container
     * and native_container. root must contain both views, because a missing one makes
     * removeAllViews throw a NullPointerException.
     */
    public static void clearAdContainers(View root, SubscriptionGroup adsSubscription) {
        adsSubscription.releaseAdViews((ViewGroup) root.findViewById(R.id.banner_container));
        ((ViewGroup) root.findViewById(R.id.banner_container)).removeAllViews();
        ((ViewGroup) root.findViewById(R.id.native_container)).removeAllViews();
    }

    /**
     * Returns the object text only when the ad's type text equals pleiads. For example, type
     * pleiads with object abc gives abc, while any other type or a missing field gives null.
     */
    public static String extractPleiadsId(NativeCustomFormatAd nativeAd) {
        String id = null;
        CharSequence type = nativeAd.getText("type");
        CharSequence text = nativeAd.getText("object");
        if (type != null && text != null && "pleiads".equals(type.toString())) {
            id = text.toString();
        }
        return id;
    }

    /**
     * Does nothing when canShowAds is false. positionIndex selects the slot name and sizes from
     * AdConfig tables that are also indexed by the tablet flag. orientation 0, orientation 1 and
     * any other value pick the tablet, banner and phone size lists for the later load. When parent
     * has a banner_holder_layout, a BannerScrollTrigger is registered for the load. Without that
     * layout, or when article is null, loadAdsWithBidding runs at once, with articleCount passed
     * as its positionIndex argument.
     */
    public static void loadBannerAd(FragmentActivity activity, View parent, String tabTitle,
                                    int orientation, final Article article, final String articleUrl,
                                    AdParamsProvider adListener, final SubscriptionGroup adsSubscription,
                                    PremiumAdRenderer premiumAdRenderer, int positionIndex, int articleCount) {
        if (canShowAds(activity, adsSubscription)) {
            final List<String> bidResponses = new ArrayList<>();
            // The first entry for this position is the primary size. A second entry, when present,
            // is added to the unit configuration as an extra size. An empty row would throw
            // ArrayIndexOutOfBoundsException here.
            AdSizeSpec primaryAdSize = AdConfig.AD_SIZES_BY_DEVICE[AppUtils.getTabletFlag()][positionIndex][0];
            AdSizeSpec secondAdSize = (AdConfig.AD_SIZES_BY_DEVICE[AppUtils.getTabletFlag()][positionIndex].length > 1)
                    ? AdConfig.AD_SIZES_BY_DEVICE[AppUtils.getTabletFlag()][positionIndex][1] : null;
            // USE_ALT_SLOT_NAMES switches to a table indexed only by position, instead of the
            // per-device table.
            final BannerAdUnit bannerAdUnit = new BannerAdUnit(AdConfig.USE_ALT_SLOT_NAMES
                    ? AdConfig.ALT_AD_SLOT_NAMES[positionIndex]
                    : AdConfig.AD_SLOT_NAME_GROUPS[AppUtils.getTabletFlag()][positionIndex], primaryAdSize.width, primaryAdSize.height);
            // The unit is added to adsSubscription.adUnits only while the group is open.
            if (adsSubscription.closed) {
                bannerAdUnit.a();
            } else {
                adsSubscription.adUnits.add(bannerAdUnit);
            }
            AdUnitConfiguration adUnitConfiguration = bannerAdUnit.a;
            if (secondAdSize != null) {
                AdSize secondSize = new AdSize(secondAdSize.width, secondAdSize.height);
                adUnitConfiguration.p.add(secondSize);
            }
            // AD_SLOT_NAMES is indexed by position alone, independent of the tablet flag used
            // above.
            adUnitConfiguration.i = AdConfig.AD_SLOT_NAMES[positionIndex];

            adUnitConfiguration.j = tabTitle;
            // stops the auto refresh of the ad unit
            LogUtil.d(2, "PrebidMobile", "Stopping auto refresh...");
            BidLoader bidLoader = bannerAdUnit.b;
            if (bidLoader != null) {
                bidLoader.a();
            }
            // Views from an earlier load on this parent are removed before the new request is
            // prepared.
            clearAdContainers(parent, adsSubscription);
            final AdSizeSpec[] adSizes;
            if (orientation == 0) {
                adSizes = AdConfig.TABLET_AD_SIZES;
            } else if (orientation == 1) {
                adSizes = AdConfig.BANNER_AD_SIZES;
            } else {
                adSizes = AdConfig.PHONE_AD_SIZES;
            }
            final AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
            // Base targeting from the unit is added first, then the per-article keys below.
            AdsHelper.addAdTargeting(builder, bannerAdUnit);
            if (article != null) {
                if (article.getAdsKeywords() != null) {
                    // Each ads keyword pair from the article becomes a targeting key and value on
                    // both the builder and the unit.
                    for (String key : article.getAdsKeywords().keySet()) {
                        AdsHelper.addPrebidTargeting(builder, bannerAdUnit, key, article.getAdsKeywords().get(key));
                    }
                }

                // Title words go only to the request, as the list value of brandkeywords, and not
                // to the Prebid unit.
                final List<String> titleWords = article.getTitleWords();
                builder.addCustomTargeting("brandkeywords", titleWords);
                if (!TextUtils.isEmpty(article.getTopicUrl())) {
                    AdsHelper.addPrebidTargeting(builder, bannerAdUnit, "dossier_url", article.getTopicUrl());
                }
                // Live-eligible articles get two fixed keys that mark the page as live.
                if (article.isLivePostEligible()) {
                    AdsHelper.addPrebidTargeting(builder, bannerAdUnit, "ias-kw", "IAS_UNSCORED_PG");
                    AdsHelper.addPrebidTargeting(builder, bannerAdUnit, "pageType", "live");
                }
            }


            // -1 means no Melsadex listener was attached, so no mediation listener key is set below.
            int melsadexListenerKey = -1;
            // With a holder layout, a scroll trigger receives the builder, the sizes and the
            // bidResponses list, and a Melsadex failure listener is attached. The listener's key
            // is kept for the mediation settings below.
            if (parent.findViewById(R.id.banner_holder_layout) != null) {
                AppHelper.observeScrollChanges(parent.findViewById(R.id.banner_holder_layout),
                        new BannerScrollTrigger(parent, article, bidResponses, bannerAdUnit, activity, orientation,
                                adListener, adsSubscription, premiumAdRenderer, tabTitle, builder, adSizes, articleUrl,
                                articleCount));
                melsadexListenerKey = MelsadexHelper.attachListener(new MelsadexLoadFailureListener(activity, adsSubscription, parent));
            }

            // True when there is no holder layout or no article. With a holder but no article, the
            // scroll trigger is registered and the load also starts immediately.
            final boolean loadWithListener = (parent.findViewById(R.id.banner_holder_layout) == null || article == null);
            if (parent.findViewById(R.id.combined_ads_banner) != null) {
                parent.findViewById(R.id.combined_ads_banner).setVisibility(View.GONE);
            }


            // The article URL is set both as a Prebid key and as the request's content URL. An
            // empty or null URL sets neither.
            if (!TextUtils.isEmpty(articleUrl)) {
                AdsHelper.addPrebidTargeting(builder, bannerAdUnit, "content_url", articleUrl);
                builder.setContentUrl(articleUrl);
            }

            // The mediation settings are built after the listener key is known. They are attached
            // as network extras for MelsadexAdapter, so they go out inside the same request.
            MelsadexMediationSettings.Builder melsadexMediationSettings = new MelsadexMediationSettings.Builder()
                    .userConsent("1", AppConstants.lastSearchQuery,
                            TCFVersion.V2, AppConstants.currentPlayerIndex);
            if (melsadexListenerKey != -1) {
                melsadexMediationSettings.setMediationListenerKey(melsadexListenerKey);
            }
            if (!TextUtils.isEmpty(articleUrl)) {
                melsadexMediationSettings.pageSlotUrl(articleUrl);
            }
            builder.addNetworkExtrasBundle(MelsadexAdapter.class, melsadexMediationSettings.build().toBundle());
            // bidResponses is the same list object given to the scroll trigger. It starts empty
            // here, and the empty-string marker is added before loading to record that this
            // request has started.
            if (loadWithListener && bidResponses.isEmpty()) {
                // marks the ad request as issued
                bidResponses.add("");
                loadAdsWithBidding(bannerAdUnit, activity, parent, orientation, adListener, adsSubscription, premiumAdRenderer,
                        tabTitle, builder, adSizes, article, articleUrl, articleCount);
            }

        }
    }

    /**
     * True only when the subscription exists and is open, and the activity, if given, is neither
     * finishing nor destroyed. A null activity passes; a null subscription fails.
     */
    public static boolean canShowAds(Activity activity, SubscriptionGroup adsSubscription) {
        return (adsSubscription != null && !adsSubscription.closed) &&
                (activity == null || (!activity.isFinishing() && !activity.isDestroyed()));
    }

    /**
     * Does nothing unless canShowAds holds and adData is non-null. For premium users, whether the
     * request goes ahead depends on positionIndex: 1 uses the daily article count, 2 and 3 ask
     * AdsHelper, and any other value goes ahead. Non-premium users always go ahead. The builder is
     * then completed with targeting, and one loader gets native, custom-format, general and banner
     * listeners before load is called.
     */
    public static void loadNativeAd(Activity activity, View adData, final String tabTitle,
                                    final int orientation, AdParamsProvider adListener, SubscriptionGroup adsSubscription,
                                    PremiumAdRenderer premiumAdRenderer, long startTime,
                                    AdSizeSpec[] adSizes, AdManagerAdRequest.Builder builder, Map<String, String> shemaData, int positionIndex) {
        if (canShowAds(activity, adsSubscription) && adData != null) {
            final Context context = adData.getContext();
            boolean adsClosed;
            if (AdsHelper.isPremiumUser() && context != null) {
                if (positionIndex == 1) {
                    // counts the articles displayed today to pick the premium ad positions
                    SharedPreferences preferences = context.getSharedPreferences("fr.fentefen.lefigarov3.premium_ads_info",
                            0);
                    // The count resets each day. With a last_date from an earlier day and 5
                    // stored, articlesDisplayed becomes 1. With today's date and 2 stored, it
                    // becomes 3, and the load goes ahead only if 3 is in the configured premium
                    // positions. The new date and count are saved in both cases.
                    long today = AppUtils.addDaysAtMidnight(0, System.currentTimeMillis());
                    long lastDate = preferences.getLong("fr.fentefen.lefigarov3.premium_ads_info.last_date", 0L);
                    int displayed = preferences.getInt("fr.fentefen.lefigarov3.premium_ads_info.articles_displayed", 0);
                    int articlesDisplayed = (lastDate != today ? 0 : displayed) + 1;
                    adsClosed = AppConstants.appConfiguration.getPremiumAdsInArticlesPosition().contains(articlesDisplayed);
                    preferences.edit().putLong("fr.fentefen.lefigarov3.premium_ads_info.last_date", today)
                            .putInt("fr.fentefen.lefigarov3.premium_ads_info.articles_displayed", articlesDisplayed).apply();
                } else if (positionIndex == 2) {
                    adsClosed = AdsHelper.shouldShowPremiumInfoInHp(context, true);
                } else if (positionIndex == 3) {
                    adsClosed = AdsHelper.shouldShowArticleInterstitial(context, true);
                } else {
                    adsClosed = true;
                }
            } else {
                adsClosed = true;
            }
            if (adsClosed) {
                // The caller's schema keys are added first. Then either the adListener's custom
                // targeting is added or, when that is null, AnalyticsTracker3.cachedParams.
                // adListener must be non-null in this branch.
                if (shemaData != null) {
                    for (String key : shemaData.keySet()) {
                        AdsHelper.addPrebidTargeting(builder, null, key, shemaData.get(key));
                    }
                }
                Map<String, String> newShemaData = AnalyticsTracker3.cachedParams;
                if (adListener.getCustomTargeting() != null) {
                    newShemaData = adListener.getCustomTargeting();
                }
                if (newShemaData != null) {
                    for (String key : newShemaData.keySet()) {
                        AdsHelper.addPrebidTargeting(builder, null, key, newShemaData.get(key));
                    }
                }
                // The request is built once, and the same instance is given to every listener and
                // to load.
                AdManagerAdRequest adManagerAdRequest = builder.build();
                Context adContext = adData.getContext();
                Preconditions.checkNotNull(adContext, "context cannot be null");
                AdLoaderClientFactory clientFactory = AdClientRegistry.instance.clientFactory;
                MediationAdapterCreator adapterCreator = new MediationAdapterCreator();
                AdLoaderBuilderDelegate loaderBuilder = (AdLoaderBuilderDelegate) new AdLoaderBuilderTask(clientFactory,
                        adContext, tabTitle, adapterCreator).create(adContext, false);
                final AdManagerAdRequest request = adManagerAdRequest;
                HybridSafeBrowsingWebView nativeAdListener = new HybridSafeBrowsingWebView(activity, adsSubscription,
                        request, tabTitle, startTime, adSizes, adData, orientation);
                // Each registration catches its own RemoteException and only logs it, so one
                // failed listener does not stop the other registrations or the load.
                try {
                    loaderBuilder.addNativeAdListener(new NativeAdListenerAdapter(nativeAdListener, 1));
                } catch (RemoteException e) {
                    AdLog.warn("Failed to add google native ad listener", e);
                }
                OriginVerificationTracker customFormatListener = new OriginVerificationTracker(activity, adsSubscription,
                        request, tabTitle, startTime, adSizes, adData, premiumAdRenderer, orientation);
                CustomClickHandler clickHandler = new CustomClickHandler(2);
                CustomFormatAdHandler customFormatHandler = new CustomFormatAdHandler(customFormatListener, clickHandler);
                try {
                    loaderBuilder.addCustomFormatAdListener("12031892",
                            new CustomFormatLoadedAdapter(customFormatHandler, 1),
                            new CustomFormatClickAdapter(customFormatHandler, 1));
                } catch (RemoteException e) {
                    AdLog.warn("Failed to add custom format ad listener", e);
                }
                AdLoaderEventListener adEventListener = new AdLoaderEventListener(activity, adsSubscription, request,
                        tabTitle, startTime, adSizes, adData, adListener);
                try {
                    loaderBuilder.setAdListener(new ForwardingAdListener(adEventListener));
                } catch (RemoteException e) {
                    AdLog.warn("Failed to set AdListener.", e);
                }
                BannerLoadListener bannerListener = new BannerLoadListener(activity, adsSubscription, request, startTime,
                        adSizes, adData, tabTitle);
                // Without at least one size, nothing loads and the size error is thrown. The banner
                // listener is also registered only when sizes exist.
                if (adSizes != null && adSizes.length > 0) {
                    try {
                        BannerSizeParcel sizeParcel = new BannerSizeParcel(adContext, adSizes);
                        loaderBuilder.addBannerAdListener(new BannerListenerAdapter(bannerListener), sizeParcel);
                    } catch (RemoteException e) {
                        AdLog.warn("Failed to add Google Ad Manager banner ad listener", e);
                    }
                    AdLoaderHandle adLoader;
                    // If building the loader fails, a handle around a stub loader is used instead,
                    // so load below still runs without throwing.
                    try {
                        adLoader = new AdLoaderHandle(adContext, loaderBuilder.build());
                    } catch (RemoteException e) {
                        AdLog.error("Failed to build AdLoader.", e);
                        StubAdLoader stubAdLoader = new StubAdLoader();
                        adLoader = new AdLoaderHandle(adContext, new FailedAdLoaderBinder(stubAdLoader));
                    }
                    adLoader.load(request);
                    return;
                }
                // Reached only when adSizes is null or empty. The native, custom-format and
                // general listeners are already registered at that point, but nothing loads.
                throw new IllegalArgumentException("The supported ad sizes must contain at least one valid ad size.");
            }
        }
    }

    /**
     * Does nothing when canShowAds is false. Premium users skip bidding and go to loadNativeAd,
     * and only while adsAllowed is set. Other users get an AccountPage that receives the bid
     * result through a main-looper handler. That step is followed by an optional unified SDK
     * request, whose outcome is passed to an AdsContext.
     */
    public static void loadAdsWithBidding(final BannerAdUnit bannerAdUnit,
                                          final Activity activity, final View adData, final int orientation, final AdParamsProvider adListener, SubscriptionGroup adsSubscription,
                                          PremiumAdRenderer premiumAdRenderer, String tabTitle, AdManagerAdRequest.Builder publisherAdRequestBuilder, AdSizeSpec[] adSizes,
                                          final Article article, String articleUrl, int positionIndex) {
        final String fTabTitle = tabTitle;
        if (canShowAds(activity, adsSubscription)) {

            final long startTime = System.currentTimeMillis();
            if (AdsHelper.isPremiumUser()) {
                if (adsSubscription.adsAllowed) {
                    loadNativeAd(activity, adData, fTabTitle, orientation, adListener, adsSubscription,
                            premiumAdRenderer, startTime, adSizes, publisherAdRequestBuilder, null, positionIndex);
                }
            } else {
                Handler handler = new Handler(Looper.getMainLooper());
                AccountPage accountPage = new AccountPage(handler, activity, adsSubscription,
                        publisherAdRequestBuilder, adData, tabTitle, orientation, adListener, premiumAdRenderer,
                        startTime, adSizes, article, articleUrl, positionIndex);
                // When PrebidMobile.a() is false, or fetching demand throws, a BidResultRunnable
                // built with 0 and null is posted to the same main-looper handler instead.
                if (PrebidMobile.a()) {
                    try {
                        bannerAdUnit.b(new BannerDemandResultListener(25, bannerAdUnit, accountPage));
                    } catch (Exception e) {
                        AppUtils.logError(e);
                        BidResultRunnable fallback = new BidResultRunnable(0, accountPage, null);
                        accountPage.handler.post(fallback);
                    }
                } else {
                    handler.post(new BidResultRunnable(0, accountPage, null));
                }

                // Every path below that does not send the unified request passes null to
                // adsContext. Those paths are the feature being disabled, an unknown orientation,
                // and any exception while building or sending.
                final AdsContext adsContext = new AdsContext(accountPage);
                if (!AdsHelper.isPremiumUser() && Analytics2.unifiedSdkEnabled) {

                    try {
                        UnifiedAdRequest builder = new UnifiedAdRequest(new AdServerConfig(AdServerType.GOOGLE_AD_MANAGER));
                        String adUnitId;
                        // Orientation selects the slot. 0 gives a native slot with the first
                        // quaternary ID. 1 gives a banner with the tertiary ID and 728 and 90 in
                        // debug, or the secondary ID and 320 and 50 otherwise. 2 gives a banner
                        // with the first primary ID and 300 and 250.
                        switch (orientation) {
                            case 0: {
                                String[] adUnitIds = AdConfig.QUATERNARY_AD_UNIT_IDS;
                                boolean loggingEnabled = AppConstants.debugEnabled;
                                adUnitId = adUnitIds[0];
                                builder.setNativeSlot(new StatusException(adUnitId));
                                break;
                            }
                            case 1:
                                if (AppConstants.debugEnabled) {
                                    adUnitId = AdConfig.TERTIARY_AD_UNIT_IDS[0];
                                    builder.setBannerSlots(new BannerSlot[]{new BannerSlot(728, adUnitId, 90, 1)});
                                } else {
                                    adUnitId = AdConfig.SECONDARY_AD_UNIT_IDS[0];
                                    builder.setBannerSlots(new BannerSlot[]{new BannerSlot(320, adUnitId, 50, 1)});
                                }
                                break;
                            case 2: {
                                String[] adUnitIds = AdConfig.PRIMARY_AD_UNIT_IDS;
                                boolean loggingEnabled = AppConstants.debugEnabled;
                                adUnitId = adUnitIds[0];
                                builder.setBannerSlots(new BannerSlot[]{new BannerSlot(300, adUnitId, 250, 1)});
                                break;
                            }
                            default:
                                adsContext.accept(null);
                                return;
                        }
                        if (!TextUtils.isEmpty(articleUrl)) {
                            builder.addTargeting("contentUrl", articleUrl);
                        }
                        // The item wraps the chosen adUnitId and adsContext, and it is passed to
                        // send.
                        GenericFullPhaseViewHolder item = new GenericFullPhaseViewHolder(24, adUnitId, adsContext, false);
                        builder.send(item); // sends the ad request
                    } catch (Exception e) {
                        AppUtils.logError(e);
                        adsContext.accept(null);
                    }

                } else {
                    adsContext.accept(null);
                }
            }
        }
    }
}
