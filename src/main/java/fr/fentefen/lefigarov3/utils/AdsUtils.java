/*
 * Builds and gates the ad requests that the app sends through Google Ad Manager, Prebid and Amazon
 * bids. Most methods read shared static state held in CommonsBase and AdsCommons, such as consent
 * strings, the remote configuration, the per-app ad id maps and the debug list. Request setup
 * calls addCustomKeywords and handleExternalAd, which add targeting and consume a cached Amazon
 * bid. The capping methods keep per-day counters in private SharedPreferences files for premium
 * users. Ad unit paths are composed from a device-dependent prefix, an ads id and a per-position
 * postfix.
 */
package fr.fentefen.lefigarov3.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.TextUtils;

import com.amazon.device.ads.AdRegistration;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.gson.reflect.TypeToken;
import com.vungle.ads.VunglePrivacySettings;

import fr.fentefen.lefigarov3.AdsCommons;
import fr.fentefen.lefigarov3.CommonsBase;
import evdarix.milibrisreader.AppConstants;
import fr.fentefen.lefigarov3.CommonsLowerBase;
import fr.fentefen.lefigarov3.data.AdsDownloadService;
import fr.fentefen.lefigarov3.data.model.AdSplashCampaign;
import fr.fentefen.lefigarov3.data.model.AdSplashscreenItem;
import fr.fentefen.lefigarov3.data.model.AmazonAdsInfo;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.helper.AdDebugInfo;
import fr.fentefen.lefigarov3.data.model.helper.AdInfo;
import fr.fentefen.lefigarov3.data.stats.StatsManager;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import evdarix.milibrisreader.ConsentUtils;

import org.prebid.mobile.AdUnit;
import org.prebid.mobile.PrebidMobile;
import org.prebid.mobile.TargetingParams;

import tv.melsadex.sdk.mediation.MelsadexHelper;

/**
 * Stateless holder of static helpers; every value it reads or writes lives in CommonsBase,
 * AdsCommons or SharedPreferences.
 */
public class AdsUtils extends UtilsBase {

    public static boolean canShowAdsBasedOnConsent() {
        // Ads are allowed by consent only once a non-empty purpose consent string has been stored.
        return !TextUtils.isEmpty(CommonsBase.sPurposeConsent);
    }

    public static boolean canShowAds() {
        // Ads show unless both the premium-hiding flag and the subscriber check are true. While
        // ads are enabled, this is exactly the opposite of isPremiumAds.
        return (!CommonsBase.sIsPremiumHidingAds || !ConsentUtils.isSubscriber()) && CommonsBase.ADS_ENABLED;
    }
    public static String getAdCustomKeywords(AdManagerAdRequest adRequest) {
        // Produces "key - value; " for each targeting entry with a non-null value. For example,
        // {type=premium} gives "type - premium; ". A null request gives an empty string.
        StringBuilder result = new StringBuilder();
        if (adRequest != null && adRequest.getCustomTargeting() != null) {
            Set<String> keys = adRequest.getCustomTargeting().keySet();

            for (String key : keys) {
                if (adRequest.getCustomTargeting().get(key) != null) {
                    result.append(key).append(" - ").append(adRequest.getCustomTargeting().get(key)).append("; ");
                }
            }
        }
        return result.toString();
    }

    public static String getAdSizesString(AdSize[] sizes) {
        // Joins the non-null sizes as WIDTHxHEIGHT with a trailing space. For example, 320x50 and
        // 300x250 give "320x50 300x250 ".
        StringBuilder result = new StringBuilder();
        if (sizes != null) {
            for (AdSize size : sizes) {
                if (size != null) {
                    result.append(size.getWidth()).append("x").append(size.getHeight()).append(" ");
                }
            }
        }
        return result.toString();
    }

    public static boolean isPremiumAds() {
        // Premium ads mean a subscriber who still gets ads, from a reduced inventory, while the
        // premium-hiding flag is on.
        return ConsentUtils.isSubscriber() && CommonsBase.sIsPremiumHidingAds && CommonsBase.ADS_ENABLED;
    }

    public static void handleExternalAd(Context context, AdManagerAdRequest.Builder adRequestBuilder, AdUnit prebidAdUnit, int adPosition) {
        // Premium users never get Amazon bid targeting, and a null builder skips both consuming
        // the bid and requesting a new one.
        if (adRequestBuilder != null && !AdsUtils.isPremiumAds()) {
            AmazonAdsInfo amazonAdsInfo = AdsCommons.sAmazonBannerAdsInfo[adPosition];
            if(amazonAdsInfo != null && amazonAdsInfo.isValid()) {
                amazonAdsInfo.addAdsInfo(adRequestBuilder, prebidAdUnit);
                // Amazon ad info must not be used multiple times!
                AdsCommons.sAmazonBannerAdsInfo[adPosition] = null;
            }
            // A fresh bid is requested for the same position after the cached one is consumed, so
            // the next request for that position can use it.
            AdsDownloadService.getAmazonAdsInfo(context, adPosition);
        }
    }

    public static void addCustomKeyword(AdManagerAdRequest.Builder adRequestBuilder, AdUnit prebidAdUnit, String key, String value) {
        // Each side is optional, so the same keyword can go to Ad Manager only, to Prebid only, or
        // to both.
        if(adRequestBuilder != null) {
            adRequestBuilder.addCustomTargeting(key, value);
        }
        if(prebidAdUnit != null) {
            prebidAdUnit.addContextData(key, value);
        }
    }

    public static void addCustomKeyword(AdManagerAdRequest.Builder adRequestBuilder, String key, List<String> values) {
        // The list form targets only the Ad Manager request and calls the builder without a null
        // check, so it needs a non-null builder.
        adRequestBuilder.addCustomTargeting(key, values);
    }

    public static void addCustomKeywords(AdManagerAdRequest.Builder adRequestBuilder, AdUnit prebidAdUnit) {

        // The order matters only for readability; each key is distinct and added once per request.
        if(ConsentUtils.isSubscriber()) {
            addCustomKeyword(adRequestBuilder, prebidAdUnit, "type", "premium");
        }
        addCustomKeyword(adRequestBuilder, prebidAdUnit, "app_version", CommonsBase.VERSION_NAME);
        if(!isPremiumAds()) {
            addCustomKeyword(adRequestBuilder, prebidAdUnit, "mediation", "smart");
        }
        addCustomKeyword(adRequestBuilder, prebidAdUnit, "consent", String.valueOf(StatsManager.sAdConsentValue));

        if(!TextUtils.isEmpty(AdsCommons.sTestKeyword)) {
            // A comma-separated test keyword becomes a multi-value key. For example, "a,b" becomes
            // test=[a,b].
            addCustomKeyword(adRequestBuilder, "test", Arrays.asList(AdsCommons.sTestKeyword.split(",")));
        }
        for(String key: AdsCommons.sTestCampaignKeywords.keySet()) {
            // Entries with an empty key or an empty value are skipped so that no empty targeting
            // is sent.
            if(TextUtils.isEmpty(key) || TextUtils.isEmpty(AdsCommons.sTestCampaignKeywords.get(key))) {
                continue;
            }
            addCustomKeyword(adRequestBuilder, key, Arrays.asList(AdsCommons.sTestCampaignKeywords.get(key).split(",")));
        }
        if(AppConstants.currentUser != null && AppConstants.currentUser.getUserAdKeywords() != null) {
            if(!TextUtils.isEmpty(AppConstants.currentUser.getUserAdKeywords().getRoles())) {
                addCustomKeyword(adRequestBuilder, prebidAdUnit, "role_abo", AppConstants.currentUser.getUserAdKeywords().getRoles());
            }
            if(!TextUtils.isEmpty(AppConstants.currentUser.getUserAdKeywords().getOffers())) {
                addCustomKeyword(adRequestBuilder, prebidAdUnit, "offre_abo", AppConstants.currentUser.getUserAdKeywords().getOffers());
            }
        }
        // getEtatAboProperty is called twice and can return null for a logged-in user, which the
        // empty check filters out.
        if(!TextUtils.isEmpty(getEtatAboProperty())) {
            addCustomKeyword(adRequestBuilder, prebidAdUnit, "etat_abo", getEtatAboProperty());
        }
        if(!TextUtils.isEmpty(CommonsBase.sDeviceId)) {
            // The builder is used here without a null check, so callers must pass a non-null
            // builder even though the earlier helpers accept null.
            adRequestBuilder.setPublisherProvidedId(CommonsBase.sDeviceId);
        }
    }

    public static boolean canPutAdsInHp(Context context, boolean increase_count) {
        if (isPremiumAds()) {
            // Applies only to premium ads. It keeps a daily count of home-page ad slots in its own
            // preferences file, and any other user always gets true.
            SharedPreferences sharedPreferences = context.getSharedPreferences("fr.fentefen.lefigarov3.premium_ads_info_in_hp", Context.MODE_PRIVATE);
            long timeMillis = getTimeMillisOfStartDay(System.currentTimeMillis(), 0);
            long lastDate = sharedPreferences.getLong("fr.fentefen.lefigarov3.premium_ads_info_in_hp.last_date", 0);
            int adHpDisplayed = sharedPreferences.getInt("fr.fentefen.lefigarov3.premium_ads_info_in_hp.articles_displayed", 0);
            // reset count if needed
            if(lastDate != timeMillis) {
                adHpDisplayed = 0;
            }

            boolean res = true;
            // increase ad count if needed
            if(increase_count) {
                // The count is incremented before the cap check, and it is still incremented when
                // the slot is refused.
                adHpDisplayed++;
            }
            // The cap is inclusive. With a cap of 3 and 3 already counted, a counting call makes
            // 4, and 3 < 4 refuses the slot. A non-counting call with 3 passes.
            if(CommonsBase.sConfiguration.getPremiumAdsinHpCap() < adHpDisplayed){
                res = false;
            }

            // Update the shared preferences for next time
            sharedPreferences.edit()
                    .putLong("fr.fentefen.lefigarov3.premium_ads_info_in_hp.last_date", timeMillis) // update day
                    .putInt("fr.fentefen.lefigarov3.premium_ads_info_in_hp.articles_displayed", adHpDisplayed)
                    .apply();
            return res;
        } else {
            return true;
        }
    }

    public static boolean canPutAdsInArticleInterstitial(Context context, boolean page_displayed) {
        if (isPremiumAds()) {
            // Shares its preferences file and keys with howManyArticleInterstitialLeft, which only
            // reads them.
            SharedPreferences sharedPreferences = context.getSharedPreferences("fr.fentefen.lefigarov3.premium_ads_article_interstitial", Context.MODE_PRIVATE);
            long timeMillis = getTimeMillisOfStartDay(System.currentTimeMillis(), 0);
            long lastDate = sharedPreferences.getLong("fr.fentefen.lefigarov3.premium_ads_article_interstitial.last_date", 0);
            int adInterstitialArticleDisplayed = sharedPreferences.getInt("fr.fentefen.lefigarov3.premium_ads_article_interstitial.articles_displayed", 0);
            // reset count if needed
            if(lastDate != timeMillis) {
                adInterstitialArticleDisplayed = 0;
            }

            boolean res = false;
            // Interstitials between articles are allowed only when the period, the capping and the
            // first position are all positive. Otherwise the result is false and the count is left
            // unchanged.
            if(CommonsBase.sConfiguration.getAdBetweenArticlesPeriodPremiumUser() > 0 &&
                    CommonsBase.sConfiguration.getAdBetweenArticlesCappingPremiumUser() > 0 &&
                    CommonsBase.sConfiguration.getAdBetweenArticlesFirstPositionPremiumUser() > 0) {
                res = true;
                // The check runs before the increment. With a capping of 2, successive counting
                // calls see 0, 1 and 2 and return true, true, then false.
                if(CommonsBase.sConfiguration.getAdBetweenArticlesCappingPremiumUser() <= adInterstitialArticleDisplayed){
                    res = false;
                }
                // increase article count if needed
                if(page_displayed) {
                    adInterstitialArticleDisplayed++;
                }
            }

            // Update the shared preferences for next time
            sharedPreferences.edit()
                    .putLong("fr.fentefen.lefigarov3.premium_ads_article_interstitial.last_date", timeMillis) // update day
                    .putInt("fr.fentefen.lefigarov3.premium_ads_article_interstitial.articles_displayed", adInterstitialArticleDisplayed)
                    .apply();
            return res;
        } else {
            return true;
        }
    }

    /**
     * Reports the remaining premium article interstitials for today without writing anything back.
     * Non-premium users get a fixed 100.
     */
    public static int howManyArticleInterstitialLeft(Context context) {
        if (isPremiumAds()) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("fr.fentefen.lefigarov3.premium_ads_article_interstitial", Context.MODE_PRIVATE);
            long timeMillis = getTimeMillisOfStartDay(System.currentTimeMillis(), 0);
            long lastDate = sharedPreferences.getLong("fr.fentefen.lefigarov3.premium_ads_article_interstitial.last_date", 0);
            int adInterstitialArticleDisplayed = sharedPreferences.getInt("fr.fentefen.lefigarov3.premium_ads_article_interstitial.articles_displayed", 0);
            // reset count if needed
            if(lastDate != timeMillis) {
                adInterstitialArticleDisplayed = 0;
            }

            if(CommonsBase.sConfiguration.getAdBetweenArticlesPeriodPremiumUser() > 0 &&
                    CommonsBase.sConfiguration.getAdBetweenArticlesCappingPremiumUser() > 0 &&
                    CommonsBase.sConfiguration.getAdBetweenArticlesFirstPositionPremiumUser() > 0 &&
                    CommonsBase.sConfiguration.getAdBetweenArticlesCappingPremiumUser() > adInterstitialArticleDisplayed) {
                // For example, a capping of 5 with 2 shown today returns 3. When the capping is
                // reached or any of the settings is not positive, the result is 0.
                return CommonsBase.sConfiguration.getAdBetweenArticlesCappingPremiumUser() - adInterstitialArticleDisplayed;
            }
            return 0;
        } else {
            return 100;
        }
    }

    public static boolean canCallMainInterstitialAd(Context context, boolean interstitial_displayed) {
        if (isPremiumAds()) {
            // Uses the same daily pattern as the article interstitial, but only a positive capping
            // is needed for the main interstitial to be allowed.
            SharedPreferences sharedPreferences = context.getSharedPreferences("fr.fentefen.lefigarov3.premium_ads_main_interstitial", Context.MODE_PRIVATE);
            long timeMillis = getTimeMillisOfStartDay(System.currentTimeMillis(), 0);
            long lastDate = sharedPreferences.getLong("fr.fentefen.lefigarov3.premium_ads_main_interstitial.last_date", 0);
            int adInterstitialDisplayed = sharedPreferences.getInt("fr.fentefen.lefigarov3.premium_ads_main_interstitial.ads_displayed", 0);
            // reset count if needed
            if(lastDate != timeMillis) {
                adInterstitialDisplayed = 0;
            }

            boolean res = false;

            if(CommonsBase.sConfiguration.getAdMainInterstitialCappingPremiumUser() >0) {
                res = true;
                // The check comes before the increment. With a capping of 1, the first call of the
                // day returns true and later calls on that day return false.
                if(CommonsBase.sConfiguration.getAdMainInterstitialCappingPremiumUser() <= adInterstitialDisplayed){
                    res = false;
                }
                // increase article count if needed
                if(interstitial_displayed) {
                    adInterstitialDisplayed++;
                }
            }


            // Update the shared preferences for next time
            sharedPreferences.edit()
                    .putLong("fr.fentefen.lefigarov3.premium_ads_main_interstitial.last_date", timeMillis) // update day
                    .putInt("fr.fentefen.lefigarov3.premium_ads_main_interstitial.ads_displayed", adInterstitialDisplayed)
                    .apply();
            return res;
        } else {
            return true;
        }
    }

    public static boolean canLoadAd(Context context, int adType) {
        // Only affect premium ads
        if(isPremiumAds()) {
            // Type 1 counts every article opened today and allows an ad only at the configured
            // article ranks. Types 2 and 3 delegate to the counting form of the home-page and
            // interstitial checks.
            if(adType == 1) {
                SharedPreferences sharedPreferences = context.getSharedPreferences("fr.fentefen.lefigarov3.premium_ads_info", Context.MODE_PRIVATE);
                long timeMillis = getTimeMillisOfStartDay(System.currentTimeMillis(), 0);
                long lastDate = sharedPreferences.getLong("fr.fentefen.lefigarov3.premium_ads_info.last_date", 0);
                int articlesDisplayed = sharedPreferences.getInt("fr.fentefen.lefigarov3.premium_ads_info.articles_displayed", 0);
                // reset count if needed
                if(lastDate != timeMillis) {
                    articlesDisplayed = 0;
                }
                // increase article count
                articlesDisplayed++;

                // For example, with positions [1, 3], the first and third articles of the day
                // return true and the second returns false.
                boolean res = CommonsBase.sConfiguration.getPremiumAdsInArticlesPosition().contains(articlesDisplayed);

                // Update the shared preferences for next time
                sharedPreferences.edit()
                        .putLong("fr.fentefen.lefigarov3.premium_ads_info.last_date", timeMillis) // update day
                        .putInt("fr.fentefen.lefigarov3.premium_ads_info.articles_displayed", articlesDisplayed)
                        .apply();
                return res;
            } else if (adType == 2) {
                return canPutAdsInHp(context, true);
            } else if (adType == 3) {
                return canPutAdsInArticleInterstitial(context, true);
            } else {
                // Unknown ad types are never restricted.
                return true;
            }
        } else {
            return true;
        }
    }

    public static boolean canBlockAdsForNewUsers(Context context, int displayType) {
        // A null context or a type outside 1 to 4 never blocks.
        if (context == null || displayType < 1 || displayType > 4) {
            return false;
        }
        // Type 1 selects the interstitial delay, 2 the home page, 3 the article and 4 the
        // intrastitial delay, each as a number of days.
        int dayNumberLimit = -1;
        switch (displayType) {
            case 1:
                dayNumberLimit = CommonsBase.sConfiguration.getInterstitialFirstInstallDelayDays();
                break;
            case 2:
                dayNumberLimit = CommonsBase.sConfiguration.getBlockInHPAfterFirstInstallDelayDays();
                break;
            case 3:
                dayNumberLimit = CommonsBase.sConfiguration.getBlockInArticleAfterFirstInstallDelayDays();
                break;
            case 4:
                dayNumberLimit = CommonsBase.sConfiguration.getIntrastitialFirstInstallDelayDays();
                break;
        }
        // When the first-start key is absent, 0 is read and passed through getTimeMillisOfStartDay
        // like any stored time.
        long firstOpenTime = context.getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE).getLong("fr.fentefen.lefigarov3.data.first_start_of_app", 0);
        firstOpenTime = getTimeMillisOfStartDay(firstOpenTime, 0);
        long nowTimeForIntestitial = System.currentTimeMillis();
        long dayInMillis = TimeUnit.DAYS.toMillis(dayNumberLimit);

        // Blocks while less than the limit has passed since the day of first start. With a limit
        // of 2 days, a check 36 hours later blocks and one 60 hours later does not. A limit of 0
        // or less never blocks unless the clock is behind the stored time.
        return  (nowTimeForIntestitial-firstOpenTime) < dayInMillis;

    }

    /**
     * The order of checks matters: a logged-in user's value wins even if it is null, then ConsentUtils.isSubscriber(),
     * then the former-subscriber flag.
     */
    public static String getEtatAboProperty() {
        // A logged-in user's own subscription info is returned as is.
        if(AppConstants.currentUser != null) {
            return AppConstants.currentUser.getAboInfo();
        }else if(ConsentUtils.isSubscriber()){
            return "abo_non_connecte";
        }else if(CommonsBase.sWasAtAnyMomentSubscriber){
            return "abonne_echu";
        }else{
            return "non_abonne";
        }
    }

    public static void setConsentPrebid() {
        // The GDPR flag follows the presence of the purpose consent alone. The full consent string
        // is sent only in that branch.
        if (!TextUtils.isEmpty(CommonsBase.sPurposeConsent)) {
            // Set user consent
            TargetingParams.setSubjectToGDPR(true);
            TargetingParams.setPurposeConsents(CommonsBase.sPurposeConsent);
            TargetingParams.setGDPRConsentString(CommonsBase.sConsentString);
        } else {
            // No purpose consent available
            TargetingParams.setSubjectToGDPR(false);
        }
    }

    public static void setConsentInfo(Context context) {
        // All consent-dependent SDKs are set up only when ads are enabled. The Taboola and
        // Outbrain setup runs here as well, so it is repeated whenever consent is applied again.
        if(CommonsBase.ADS_ENABLED) {
            TaboolaUtils.initializeTaboola(context);
            OutbrainUtils.INSTANCE.initializeOutbrain(context);
            setConsentPrebid();
            VunglePrivacySettings.setCCPAStatus(StatsManager.sGPRDAllowed);
        }
    }

    public static void loadAdCampaigns(Context context) {
        String adCampaignJson = context.getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE).getString("fr.fentefen.lefigarov3.data.ad_splashscreen_campaigns", null);
        // A missing or empty stored value leaves the current campaign list unchanged. The list is
        // stored under the same key by saveAdCampaigns.
        if(!TextUtils.isEmpty(adCampaignJson)) {
            AdsCommons.sAdSplashCampaigns = CommonsLowerBase.sGson.fromJson(adCampaignJson, new TypeToken<List<AdSplashCampaign>>() {
            }.getType());
        }
    }

    private static void initializeAmazonAds(Context context) {
        // The SDK registration comes first because the later Amazon calls in this method configure
        // that registration.
        AdRegistration.getInstance(AdsCommons.AMAZON_APP_ID, context);
        AdRegistration.useGeoLocation(false);
        // Verbose logging and test ads are switched on only in debug builds.
        if(CommonsBase.DEBUG) {
            // To get verbose logging, call this method with `true` before calling other APIs
            AdRegistration.enableLogging(true);
            // To receive test ads rather than real ads, call this method with `true`
            // Make sure to set this to `false` before releasing your app
            AdRegistration.enableTesting(true);
        }

        // app info
        AdsCommons.sAmazonAdsInfo = "\n\nAmazon appId: " + AdsCommons.AMAZON_APP_ID + "\n" +
                "AMAZON_SLOT_ID_BIG: " + AdsCommons.AMAZON_SLOT_ID_BIG[UtilsBase.getProdIndex()] + "\n" +
                "AMAZON_SLOT_ID_SMALL (smartphone): " + AdsCommons.AMAZON_SLOT_ID_SMALL[UtilsBase.getProdIndex()]+ "\n" +
                "AMAZON_INTERSTITIAL_SLOT_ID: " + AdsCommons.AMAZON_INTERSTITIAL_SLOT_ID[UtilsBase.getProdIndex()]+ "\n" +
                "AMAZON_SLOT_ID_SMALL (tablet): " + AdsCommons.AMAZON_SLOT_ID_SMALL_TABLET[UtilsBase.getProdIndex()];
    }

    public static void sendAdsDebugMail(Context context) {
        // The subject carries the current date in the app's ads topic format, so each debug mail
        // can be told apart.
        String ads_topic_date = CommonsBase.ADS_TOPIC_DATE_FORMAT.format(new Date());

        String subject = "debug pub " + ads_topic_date;
        String content = CommonsBase.sUserAgentAppName + " - " + CommonsBase.sUserAgentAppVersion;

        // The Amazon section is the text built in initializeAmazonAds, so it is only present after
        // ads have been initialized.
        content += AdsCommons.sAmazonAdsInfo;
        content += "\n\nPrebid server accountId: PREBID_ACCOUNT_ID" +
                "\nPrebid host url: https://fast.nexx360.io/inapp";

        // The entries are listed newest first, because finalAddAdDebugInfo inserts at index 0.
        for(AdInfo info: AdsCommons.sDebugInfoList) {
            content += "\n\n" + info.toString();
        }

        // This reports the purpose consent value, not the separate consent string, under the
        // consent label.
        if(!TextUtils.isEmpty(CommonsBase.sPurposeConsent)) {
            content += "\n\nConsent_String: " + CommonsBase.sPurposeConsent;
        }else{
            content += "\n\nConsent_String empty";
        }

        sendMail(context, new String[]{"ads-debug@newsapp.example"}, subject, content);
    }

    public static void addAdsDebugInfo(String app_type, BaseAdView adView, AdManagerInterstitialAd placementAd,
                                      NativeAd nativeAd, AdManagerAdRequest adRequest, String ad_position, String ad_unit_id, long preload_start_time, AdSize[] sizes) {
        // Get info from views
        String adUnitId = ad_unit_id;
        String responseInfo = null;

        if(adView != null) {
            adUnitId = adView.getAdUnitId();
            if (adView.getResponseInfo() != null) {
                responseInfo = adView.getResponseInfo().toString();
            }
        }
        // When both a banner and an interstitial are passed, the interstitial wins because its
        // values are assigned last. A native ad can override only the response.
        if(placementAd != null) {
            adUnitId = placementAd.getAdUnitId();
            if (placementAd.getResponseInfo() != null) {
                responseInfo = placementAd.getResponseInfo().toString();
            }
        }
        if (nativeAd != null && nativeAd.getResponseInfo() != null) {
            responseInfo = nativeAd.getResponseInfo().toString();
        }

        // The delta stays 0 when no preload start time was given, which is a start time of 0 or
        // less.
        long preload_delta = 0L;
        if(preload_start_time > 0) {
            preload_delta = System.currentTimeMillis() - preload_start_time;
        }

        // Store all ad info
        finalAddAdDebugInfo(new AdDebugInfo(System.currentTimeMillis(), app_type, adUnitId, responseInfo,
                ad_position, getAdCustomKeywords(adRequest), getAdSizesString(sizes), adRequest.getContentUrl(), adRequest.getPublisherProvidedId(), preload_delta));

    }

    /**
     * debug dialog allowing to copy ad infos
     */
    public static void showDebugInfo(final AdManagerAdView adView, AdManagerAdRequest adRequest, AdSize[] sizes) {
        // Without both the view and the request there is nothing to show, so the dialog is
        // skipped.
        if(adView == null || adRequest == null) {
            return;
        }

        // The message is HTML for display. The copy button puts this raw tagged string on the
        // clipboard, not the rendered text.
        String message = "<b>AdUnitId: </b>" + adView.getAdUnitId();

        if (adView.getResponseInfo() != null) {
            message += "<br><b>Response: </b>" + adView.getResponseInfo().toString();
        }

        if(adRequest.getContentUrl() != null) {
            message += "<br><b>Content url: </b>" + adRequest.getContentUrl();
        }

        // Keywords
        String keywords = getAdCustomKeywords(adRequest);
        message += "<br><b>Keywords: </b>" + keywords;

        // Sizes
        String adSizes = getAdSizesString(sizes);
        message += "<br><b>AdSizes: </b>" + adSizes;

        final String tempMessage = message;
        new AlertDialog.Builder(adView.getContext()).setTitle("Ad Debug Info")
                .setMessage(Html.fromHtml(tempMessage))
                .setPositiveButton("Copier", (dialog, which) -> {
                    UtilsBase.copyToClipboard(adView.getContext(), tempMessage);
                    dialog.dismiss();
                })
                .setNegativeButton("Fermer", (dialog, which) -> {
                    dialog.dismiss();
                }).show();
    }

    public static void finalAddAdDebugInfo(AdInfo adInfo) {
        if(adInfo == null) return;
        // Keeps newest first and caps the list at 50. After an insert that brings it to 51
        // entries, the oldest, at index 50, is dropped.
        AdsCommons.sDebugInfoList.add(0, adInfo);
        if(AdsCommons.sDebugInfoList.size() > 50) {
            AdsCommons.sDebugInfoList.remove(50);
        }
    }

    public static String getAdsId(Article article) {
        // A null article or an empty article id falls back to the app default. Preprod builds
        // always use the test ads id.
        String adsId = article != null ? article.getAdsId() : "";
        if(TextUtils.isEmpty(adsId)) {
            adsId = getDefaultAdsId();
        }

        if(CommonsBase.IS_PREPROD) {
            adsId = "lefigaro_test-articles";
        }
        return adsId;
    }

    public static String getDiaporamaAdsId(String adsId) {
        if(TextUtils.isEmpty(adsId)) {
            adsId = getDefaultAdsId();
        }

        if(CommonsBase.IS_PREPROD) {
            adsId = "lefigaro_test-articles";
        }

        // A slideshow ad unit exists only when the initial counter is positive and the period is
        // above 1. Otherwise the empty string signals that there is no slideshow ad. Position 6
        // selects the slideshow postfix.
        if(CommonsBase.sConfiguration.getInitialDiaporamaAdsCounter() > 0 && CommonsBase.sConfiguration.getDiaporamaAdsPeriod() > 1) {
            return getAdsBlocId(adsId, 6);
        }
        return "";
    }

    public static String getDefaultAdsId() {
        return AdsCommons.sAppAdsDefaultIds.get("fr.fentefen.lefigarov3");
    }

    public static String getPrebidPlacementId(int adPosition) {
        if(AdsCommons.PREBID_TEST_MODE){
            // Test mode ignores the device type and uses the flat test table.
            return AdsCommons.PREBID_TEST_PLACEMENT_ID[adPosition];
        }
        int index = UtilsBase.getTabletIndex();
        // The placement table is indexed first by the tablet index, then by ad position.
        return AdsCommons.PREBID_PLACEMENT_ID[index][adPosition];
    }

    public static AdSize getPrebidAdSize(int adPosition) {
        int index = UtilsBase.getTabletIndex();
        // The first size listed for a position is the primary size.
        return AdsCommons.PREBID_AD_SIZES[index][adPosition][0];
    }

    public static AdSize getPrebidSecondAdSize(int adPosition) {
        int index = UtilsBase.getTabletIndex();
        // Positions with a single size have no second size and return null.
        if(AdsCommons.PREBID_AD_SIZES[index][adPosition].length > 1) {
            return AdsCommons.PREBID_AD_SIZES[index][adPosition][1];
        } else {
            return null;
        }
    }

    public static String getPrebidPlacement(int adPosition) {
        return AdsCommons.PREBID_PLACEMENT[adPosition];
    }

    public static String getCategoryAdsId(long categoryId) {
        // Categories without a mapped ads id use the app default.
        if(CommonsBase.sAdsCategories.get(categoryId) != null) {
            return CommonsBase.sAdsCategories.get(categoryId);
        }
        return getDefaultAdsId();
    }

    public static String getBaseAdsSiteId () {
        return AdsCommons.sAppAdsSiteIds.get("fr.fentefen.lefigarov3");
    }

    public static String getPremiumInterstitialBaseAdsSiteId () {
        return AdsCommons.sAppPremiumInterstitialAdsSiteIds.get("fr.fentefen.lefigarov3");
    }

    public static String getSecondBaseAdsSiteId () {
        return AdsCommons.sAppAdsSiteIdsSecondLevel.get("fr.fentefen.lefigarov3");
    }


    private static String getAdsSideId () {
        String baseSideId = getBaseAdsSiteId();
        if(isPremiumAds()) {
            // Premium users get a separate site in every path built by getAdsPrefix and in the
            // story interstitial id.
            baseSideId = "lefigaroabonne";
        }
        return baseSideId;
    }

    public static String getVideoAdsBlocId(String id, int adPosition) {
        // Video units share the prefix but use their own postfix table. For example, id X at
        // position 0 gives the prefix, then X, then VIDEO_ADS_POSTFIX[0].
        return getAdsPrefix() + id + AdsCommons.VIDEO_ADS_POSTFIX[adPosition];
    }

    public static String getAdsBlocId(String id, int adPosition) {
        // Composes the full unit path. A smartphone user who is not premium gets the smartphone
        // prefix, the ads id and the position postfix.
        return getAdsPrefix() + id + AdsCommons.ADS_POSTFIX[adPosition];
    }

    /** The default ad unit for a position, written into category rows that have none of their own. */
    public static String getNexusDefaultId(int adPosition) {
        // Uses the app default ads id, so the result depends only on the position, the device type
        // and the premium state.
        return getAdsBlocId(getDefaultAdsId(), adPosition);
    }

    /**
     * The native ad unit of a position: the position's default unit, which the ad server answers
     * with native and custom native ads as well as banners.
     */
    public static String getNexusNativeId(int adPosition) {
        return getNexusDefaultId(adPosition);
    }

    public static String getStoryInterstitialAdsId() {
        // Unlike the other units, the story unit joins the site with the second-level site id
        // rather than using the device prefix.
        return "/GAM_NETWORK_ID"
                + "/" +getAdsSideId()
                + "/"+getSecondBaseAdsSiteId()+ "_app_android_story_display";
    }

    public static String getMainInterstitialAdsId() {
        return getAdsPrefix()+AdsCommons.sAppAdsMainInterstitialIds.get("fr.fentefen.lefigarov3");
    }

    public static String getPremiumMainInterstitialAdsId() {
        // The Gala build has no separate premium interstitial and reuses the regular main
        // interstitial unit.
        if(CommonsBase.IS_GALA_BUILD) {
            return getMainInterstitialAdsId();
        } else {
            return getPremiumInterstitialAdsPrefix() + AdsCommons.sAppAdsMainInterstitialIds.get("fr.fentefen.lefigarov3");
        }
    }

    public static String getNativeStoryAdsId() {
        return getAdsPrefix()+ "lefigaro_native_stories";
    }

    private static String getAdsPrefix() {
        // The path segment depends on sIsTabletVersion. The site segment switches to the premium
        // site for premium users.
        return CommonsBase.sIsTabletVersion ? "/GAM_NETWORK_ID/" + getAdsSideId() + "/app_tablette_android/tablette_android_" :
                "/GAM_NETWORK_ID/" + getAdsSideId() + "/app_smartphone_android/smartphone_android_";
    }

    private static String getPremiumInterstitialAdsPrefix() {
        // Same layout as getAdsPrefix, but the site comes from the premium interstitial map and
        // does not depend on the premium check.
        return CommonsBase.sIsTabletVersion ? "/GAM_NETWORK_ID/" + getPremiumInterstitialBaseAdsSiteId() + "/app_tablette_android/tablette_android_" :
                "/GAM_NETWORK_ID/" + getPremiumInterstitialBaseAdsSiteId() + "/app_smartphone_android/smartphone_android_";
    }

    public static AdSize getBannerSize() {
        return new AdSize(320, 600);
    }

    public static void saveAdCampaigns(Context context) {
        // Null campaigns are never written, so a previously saved list stays until a non-null list
        // replaces it.
        if(AdsCommons.sAdSplashCampaigns != null) {
            context.getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE)
                    .edit()
                    .putString("fr.fentefen.lefigarov3.data.ad_splashscreen_campaigns", CommonsLowerBase.sGson.toJson(AdsCommons.sAdSplashCampaigns))
                    .apply();
        }
    }

    public static boolean isThereValidAdSplashCampaign() {
        boolean res = false;
        // Splash campaigns count only when ads can be shown. The campaign list is iterated
        // directly, so it must already be non-null.
        if(canShowAds()) {
            long now = System.currentTimeMillis();
            for (AdSplashCampaign campaign : AdsCommons.sAdSplashCampaigns) {
                // Both bounds are strict: a campaign is active only strictly between its start and
                // end times in milliseconds.
                if (campaign.getStartDate() < now && campaign.getEndDate() > now) {
                    for (AdSplashscreenItem item : campaign.getAssets()) {
                        if (item.isValid()) {
                            res = true;
                            // first campaign found, break the loop
                            break;
                        }
                    }
                    // The inner break only leaves the asset loop, so this second break stops the
                    // campaign scan after the first active campaign with a valid asset.
                    if (res) {
                        // first campaign found, break the loop
                        break;
                    }
                }
            }
        }
        return res;
    }

    public static boolean isOutbrainEnabled() {
        // The two providers are exclusive because both checks read the same configuration value.
        return "outbrain".equals(CommonsBase.sConfiguration.getExternalRecommendedContentProvider());
    }

    public static boolean isTaboolaEnabled() {
        return "taboola".equals(CommonsBase.sConfiguration.getExternalRecommendedContentProvider());
    }

    /** Asks for the Amazon bids of the interstitial, small banner and big banner slots ahead of the first ads. */
    public static void loadAdsInfo(Context context) {
        // Positions 0 to 2 are requested one by one, the same index that handleExternalAd uses to
        // consume each bid.
        for (int position = 0; position < 3; position++) {
            AdsDownloadService.getAmazonAdsInfo(context, position);
        }
    }

    public static void initializeAds(Context context) {
        // Amazon registration comes before loadAdsInfo so that the bid requests run on an
        // initialized SDK. Prebid is set up after MobileAds.initialize because it checks the
        // Mobile Ads version.
        initializeAmazonAds(context);
        MobileAds.initialize(context);
        loadAdsInfo(context);
        initializePrebid(context);
        MelsadexHelper.initialize();
    }

    private static void initializePrebid(Context context) {
        // Initialize PrebidMobile SDK
        PrebidMobile.setPrebidServerAccountId("PREBID_ACCOUNT_ID");
        PrebidMobile.setCustomStatusEndpoint("https://fast.nexx360.io/status");
        // Prebid bid requests time out after 2000 ms.
        PrebidMobile.setTimeoutMillis(2000);
        PrebidMobile.initializeSdk(context, "https://fast.nexx360.io/inapp", null);

        // setup ad targeting params for prebid ads
        TargetingParams.setStoreUrl("https://play.google.com/store/apps/details?id=fr.fentefen.lefigarov3");
        TargetingParams.setBundleName("fr.fentefen.lefigarov3");
        TargetingParams.setDomain("www.newsapp.example");

        // Prebid Mobile hase a static compatibility checker
        PrebidMobile.checkGoogleMobileAdsCompatibility(MobileAds.getVersion().toString());

        // The consent state is applied at startup, and setConsentInfo applies it again whenever
        // consent changes.
        setConsentPrebid();
    }

    /** Resumes (1), pauses (2) or destroys (3) the banners tagged {@code tag} in the group. */
    public static void handleAdsLifecycle(android.view.ViewGroup group, String tag, int action) {
        for (android.view.View view : UtilsBase.getViewsByTag(group, tag)) {
            // Views with the tag that are not banners are skipped, and action codes other than 1
            // to 3 do nothing.
            if (!(view instanceof BaseAdView)) continue;
            if (action == 1) ((BaseAdView) view).resume();
            else if (action == 2) ((BaseAdView) view).pause();
            else if (action == 3) ((BaseAdView) view).destroy();
        }
    }
}
