/*
 * Collects the app's static ad helpers: it builds Ad Manager request targeting and copies each
 * pair into a Prebid ad unit's JSON, decides from premium status, install age and per-day counters
 * kept in SharedPreferences whether an ad may show, builds ad-unit paths, and keeps a capped
 * history of ad debug records. The shared state is the static fields of AppState and AdConfig,
 * which these methods read and partly write (adInfoHistory, adsCategories, amazonDebugInfo).
 * initializeAds runs the SDK setup in a fixed order: APS registration, a single Mobile Ads start,
 * restoring saved categories, then Prebid settings and consent. Consent values in AppState should
 * be set before initializeAds or initTaboolaAndMelsadex runs, since both push them through
 * updateUserConsent.
 */
package evdarix.milibrisreader;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.webkit.WebView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.cyratra.android.TBLPublisherInfo;
import com.cyratra.android.Taboola;

import fr.fentefen.lefigarov3.data.model.graphql.User;
import fr.fentefen.lefigarov3.data.model.helper.AdDebugInfo;
import fr.fentefen.lefigarov3.data.model.helper.AdInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.prebid.mobile.AdUnit;
import org.prebid.mobile.BannerAdUnit;
import org.prebid.mobile.Host;
import org.prebid.mobile.LogUtil;
import org.prebid.mobile.PrebidMobile;
import org.prebid.mobile.TargetingParams;
import org.prebid.mobile.configuration.AdUnitConfiguration;
import org.prebid.mobile.rendering.sdk.SdkInitializer;
import org.prebid.mobile.rendering.sdk.UserConsentUtils;

import tv.melsadex.sdk.MelsadexSDK;
import tv.melsadex.sdk.combinedsdk.adplacement.MelsadexAdPlacementRecommendations;
import tv.melsadex.sdk.mediation.MelsadexHelper;

/**
 * Every member is static, and declaring the class abstract keeps it from being instantiated
 * directly.
 */
public abstract class AdsHelper extends AppHelper {
    /**
     * Builds one AdDebugInfo record from the best source available. The ad unit id starts as str3
     * and is overridden first by adView and then by fullScreenAd. The response text comes from
     * adView or fullScreenAd, and a non-null responseSource response wins over both.
     * adManagerAdRequest must be non-null because its content URL and PPID are read directly. j is
     * a start timestamp in milliseconds: for example j = 1000 with the clock at 1350 records 350,
     * and j <= 0 records 0.
     */
    public static void recordAdDebugInfo(String str, AdViewBase adView, FullScreenAdImpl fullScreenAd, AdResponseSource responseSource, AdManagerAdRequest adManagerAdRequest, String str2, String str3, long j, AdDimension[] adSizes) {
        String str5;
        String str6 = str3;
        if (adView != null) {
            str6 = adView.getAdUnitId();
            str5 = adView.getResponseInfo() != null ? adView.getResponseInfo().toString() : null;
        } else {
            str5 = null;
        }
        if (fullScreenAd != null) {
            // The id cached in adUnitIdRef is reused. Only on the first call is the remote ad
            // queried, while holding the ad's monitor.
            if (fullScreenAd.adUnitIdRef.get() != null) {
                str6 = fullScreenAd.adUnitIdRef.get();
            } else {
                synchronized (fullScreenAd) {
                    String str7 = null;
                    try {
                        str7 = fullScreenAd.remoteAd.getAdUnitId();
                    } catch (RemoteException e) {
                        AdsLog.warn("#007 Could not call remote method.", e);
                    }
                    // Storing "" rather than null when the remote call fails or returns nothing
                    // makes the check above non-null on later calls, so the remote lookup is not
                    // repeated.
                    fullScreenAd.adUnitIdRef.set(str7 == null ? "" : str7);
                    str6 = fullScreenAd.adUnitIdRef.get();
                }
            }
            fullScreenAd.getResponseInfo();
            str5 = fullScreenAd.getResponseInfo().toString();
        }
        // A response from responseSource is preferred over the adView or fullScreenAd response
        // read above.
        if (responseSource != null && responseSource.getResponseInfo() != null) {
            str5 = responseSource.getResponseInfo().toString();
        }
        long j2 = j > 0 ? System.currentTimeMillis() - j : 0L;
        // addAdInfo puts the record at the front of the shared history, so the newest entry is
        // always index 0.
        addAdInfo(new AdDebugInfo(System.currentTimeMillis(), str, str6, str5, str2, formatCustomTargeting(adManagerAdRequest), formatAdSizes(adSizes), adManagerAdRequest.getContentUrl(), adManagerAdRequest.getPublisherProvidedId(), j2));
    }

    /**
     * Adds one key/value pair to the Ad Manager builder, when one is given, and also merges it
     * into the Prebid unit's configuration string k, which is kept as JSON shaped
     * {"ext":{"data":{key:[values]}}}. For example, an empty k with ("type","premium") becomes
     * {"ext":{"data":{"type":["premium"]}}}. Repeating the same pair changes nothing, and a later
     * ("type","x") gives ["premium","x"]. A null key or value still reaches the builder but is not
     * added to the Prebid unit.
     */
    public static void addPrebidTargeting(AdManagerAdRequest.Builder builder, AdUnit adUnit, String str, String str2) {
        if (builder != null) {
            builder.addCustomTargeting(str, str2);
        }
        if (adUnit != null) {
            AdUnitConfiguration adUnitConfiguration = adUnit.a;
            if (str == null || str2 == null) {
                return;
            }
            try {
                String str3 = adUnitConfiguration.k;
                // TextUtils.isEmpty treats null as empty, so a unit with no stored string starts
                // from a fresh object.
                JSONObject jSONObject = TextUtils.isEmpty(str3) ? new JSONObject() : new JSONObject(str3);
                // Each missing level (ext, data, the key's array) is created and attached to its
                // parent, so appending to the innermost array updates the whole tree.
                JSONObject optJSONObject = jSONObject.optJSONObject("ext");
                if (optJSONObject == null) {
                    optJSONObject = new JSONObject();
                    jSONObject.put("ext", optJSONObject);
                }
                JSONObject optJSONObject2 = optJSONObject.optJSONObject("data");
                if (optJSONObject2 == null) {
                    optJSONObject2 = new JSONObject();
                    optJSONObject.put("data", optJSONObject2);
                }
                JSONArray optJSONArray = optJSONObject2.optJSONArray(str);
                if (optJSONArray == null) {
                    optJSONArray = new JSONArray();
                    optJSONObject2.put(str, optJSONArray);
                }
                // A linear scan of the array by string value keeps values unique under each key.
                boolean z = false;
                int i = 0;
                while (true) {
                    if (i >= optJSONArray.length()) {
                        break;
                    }
                    if (str2.equals(optJSONArray.optString(i))) {
                        z = true;
                        break;
                    }
                    i++;
                }
                if (!z) {
                    optJSONArray.put(str2);
                }
                // The tree was parsed from a string, so it has to be serialised back for the
                // change to stick. If parsing or a put throws JSONException, the error is logged
                // and k is left as it was.
                adUnitConfiguration.k = jSONObject.toString();
            } catch (JSONException e) {
                logError(e);
            }
        }
    }

    /**
     * Fills the request with app-wide targeting in a fixed order. builder must be non-null because
     * several calls here use it directly. Keys sent through addPrebidTargeting also reach the
     * banner unit, while "test", AdConfig.customTargeting and the PPID go only to the builder.
     * Comma-separated values are split into lists, so "a,b" becomes ["a","b"].
     */
    public static void addAdTargeting(AdManagerAdRequest.Builder builder, BannerAdUnit bannerAdUnit) {
        // The two flags differ: a premium subscriber with premiumAdsMode off is not isPremiumUser,
        // so that subscriber gets both "type=premium" and "mediation=smart".
        if (ConsentUtils.isPremium()) {
            addPrebidTargeting(builder, bannerAdUnit, "type", "premium");
        }
        addPrebidTargeting(builder, bannerAdUnit, "app_version", AppState.appVersionName);
        if (!isPremiumUser()) {
            addPrebidTargeting(builder, bannerAdUnit, "mediation", "smart");
        }
        addPrebidTargeting(builder, bannerAdUnit, "consent", String.valueOf(fr.fentefen.lefigarov3.data.stats.StatsManager.sAdConsentValue));
        // The session id string may hold several comma-separated values, and each becomes a
        // separate value of the "test" key.
        if (!TextUtils.isEmpty(AdConfig.currentSessionId)) {
            builder.addCustomTargeting("test", Arrays.asList(AdConfig.currentSessionId.split(",")));
        }
        // Entries with an empty key or an empty value are skipped, so a blank entry in
        // AdConfig.customTargeting never sends an empty value.
        for (String str : AdConfig.customTargeting.keySet()) {
            if (!TextUtils.isEmpty(str)) {
                HashMap hashMap = AdConfig.customTargeting;
                if (!TextUtils.isEmpty((CharSequence) hashMap.get(str))) {
                    builder.addCustomTargeting(str, Arrays.asList(((String) hashMap.get(str)).split(",")));
                }
            }
        }
        User user = AppState.currentUser;
        // role_abo and offre_abo are sent only for a logged-in user whose ad keywords exist and
        // are non-empty.
        if (user != null && user.getUserAdKeywords() != null) {
            if (!TextUtils.isEmpty(AppState.currentUser.getUserAdKeywords().getRoles())) {
                addPrebidTargeting(builder, bannerAdUnit, "role_abo", AppState.currentUser.getUserAdKeywords().getRoles());
            }
            if (!TextUtils.isEmpty(AppState.currentUser.getUserAdKeywords().getOffers())) {
                addPrebidTargeting(builder, bannerAdUnit, "offre_abo", AppState.currentUser.getUserAdKeywords().getOffers());
            }
        }
        User user2 = AppState.currentUser;
        // A logged-in user supplies the value. Otherwise it is "abo_non_connecte" for a premium
        // subscriber, "abonne_echu" for an expired subscription and "non_abonne" in every other
        // case. The value is used only when non-empty.
        String aboInfo = user2 != null ? user2.getAboInfo() : ConsentUtils.isPremium() ? "abo_non_connecte" : AppState.subscriptionExpired ? "abonne_echu" : "non_abonne";
        if (!TextUtils.isEmpty(aboInfo)) {
            User user3 = AppState.currentUser;
            if (user3 != null) {
                aboInfo = user3.getAboInfo();
            } else {
                aboInfo = ConsentUtils.isPremium() ? "abo_non_connecte" : AppState.subscriptionExpired ? "abonne_echu" : "non_abonne";
            }
            addPrebidTargeting(builder, bannerAdUnit, "etat_abo", aboInfo);
        }
        // The publisher-provided id is set only when AppState holds a non-empty one.
        if (!TextUtils.isEmpty(AppState.publisherProvidedId)) {
            builder.setPublisherProvidedId(AppState.publisherProvidedId);
        }
    }

    /**
     * Reports whether the app is still inside the configured grace period for ad kind i, which
     * must be 1 to 5. A null context or an i outside that range gives false. Elapsed time is
     * measured from the value addDaysAtMidnight(0, …) returns for the stored first-start time,
     * which reads as 0 when never saved. For example, a 3-day delay gives a limit of 259,200,000
     * ms, and the method returns true while the elapsed time is below that.
     */
    public static boolean isWithinFirstInstallDelay(Context context, int i) {
        int intrastitialFirstInstallDelayDays;
        if (context != null && i >= 1 && i <= 5) {
            if (i == 1) {
                intrastitialFirstInstallDelayDays = AppState.appConfiguration.getInterstitialFirstInstallDelayDays();
            } else if (i == 2) {
                intrastitialFirstInstallDelayDays = AppState.appConfiguration.getBlockInHPAfterFirstInstallDelayDays();
            } else if (i == 3) {
                intrastitialFirstInstallDelayDays = AppState.appConfiguration.getBlockInArticleAfterFirstInstallDelayDays();
            } else {
                intrastitialFirstInstallDelayDays = i == 4 ? AppState.appConfiguration.getIntrastitialFirstInstallDelayDays() : i == 5 ? AppState.appConfiguration.getTaboolaAfterFirstInstallDelayDays() : -1;
            }
            long currentTimeMillis = System.currentTimeMillis() - addDaysAtMidnight(0, context.getSharedPreferences("fr.fentefen.lefigarov3.data", 0).getLong("fr.fentefen.lefigarov3.data.first_start_of_app", 0L));
            TimeUnit timeUnit = TimeUnit.DAYS;
            if (currentTimeMillis < timeUnit.toMillis(intrastitialFirstInstallDelayDays)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Non-premium users always get true. For premium users a per-day counter in SharedPreferences
     * is reset whenever the stored day differs from today's addDaysAtMidnight value. The
     * interstitial is allowed only when period, capping and first position are all positive and
     * capping exceeds the count. The comparison uses the count before z increments it: with
     * capping 2 and z true, successive calls give true (count becomes 1), true (2), then false
     * (3).
     */
    public static boolean shouldShowArticleInterstitial(Context context, boolean z) {
        boolean z2;
        if (isPremiumUser()) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("fr.fentefen.lefigarov3.premium_ads_article_interstitial", 0);
            long addDaysAtMidnight = addDaysAtMidnight(0, System.currentTimeMillis());
            long j = sharedPreferences.getLong("fr.fentefen.lefigarov3.premium_ads_article_interstitial.last_date", 0L);
            int i = sharedPreferences.getInt("fr.fentefen.lefigarov3.premium_ads_article_interstitial.articles_displayed", 0);
            if (j != addDaysAtMidnight) {
                i = 0;
            }
            z2 = false;
            // Period and first position only gate here; their values do not affect the count or
            // the cap check.
            if (AppState.appConfiguration.getAdBetweenArticlesPeriodPremiumUser() > 0 && AppState.appConfiguration.getAdBetweenArticlesCappingPremiumUser() > 0 && AppState.appConfiguration.getAdBetweenArticlesFirstPositionPremiumUser() > 0) {
                z2 = AppState.appConfiguration.getAdBetweenArticlesCappingPremiumUser() > i;
                if (z) {
                    i++;
                }
            }
            // The date and count are written on every premium call, including calls that return
            // false, so the counter keeps growing past the cap for the rest of the day.
            sharedPreferences.edit().putLong("fr.fentefen.lefigarov3.premium_ads_article_interstitial.last_date", addDaysAtMidnight).putInt("fr.fentefen.lefigarov3.premium_ads_article_interstitial.articles_displayed", i).apply();
        } else {
            z2 = true;
        }
        return z2;
    }

    /**
     * Same daily-reset counter as the interstitial, but the increment happens before the check.
     * With a cap of 2 and z true, calls give true (count 1), true (2), then false (3). With z
     * false the count is only checked, so a cap of 0 still passes while the count is 0.
     */
    public static boolean shouldShowPremiumInfoInHp(Context context, boolean z) {
        boolean z2;
        if (isPremiumUser()) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("fr.fentefen.lefigarov3.premium_ads_info_in_hp", 0);
            long addDaysAtMidnight = addDaysAtMidnight(0, System.currentTimeMillis());
            long j = sharedPreferences.getLong("fr.fentefen.lefigarov3.premium_ads_info_in_hp.last_date", 0L);
            int i = sharedPreferences.getInt("fr.fentefen.lefigarov3.premium_ads_info_in_hp.articles_displayed", 0);
            if (j != addDaysAtMidnight) {
                i = 0;
            }
            int i2 = z ? i + 1 : i;
            z2 = AppState.appConfiguration.getPremiumAdsinHpCap() >= i2;
            sharedPreferences.edit().putLong("fr.fentefen.lefigarov3.premium_ads_info_in_hp.last_date", addDaysAtMidnight).putInt("fr.fentefen.lefigarov3.premium_ads_info_in_hp.articles_displayed", i2).apply();
        } else {
            z2 = true;
        }
        return z2;
    }

    /**
     * All three conditions are required: a premium subscription alone does not count when
     * premiumAdsMode or adsEnabled is off.
     */
    public static boolean isPremiumUser() {
        return ConsentUtils.isPremium() && AppState.premiumAdsMode && AppState.adsEnabled;
    }

    /**
     * Serialises the pending splash campaigns with the shared JSON converter. When
     * AdConfig.pendingRequests is null, the previously saved value is kept.
     */
    public static void saveSplashCampaigns(Context context) {
        if (AdConfig.pendingRequests != null) {
            context.getSharedPreferences("fr.fentefen.lefigarov3.data", 0).edit().putString("fr.fentefen.lefigarov3.data.ad_splashscreen_campaigns", ConfigHolder.config.toJson(AdConfig.pendingRequests)).apply();
        }
    }

    /**
     * Does nothing unless ads are enabled. The Taboola global properties are set before
     * Taboola.init so they take effect at init. A failure in the Melsadex setup is caught and
     * logged, and consent is still pushed afterwards.
     */
    public static void initTaboolaAndMelsadex(Context context) {
        if (AppState.adsEnabled) {
            TBLPublisherInfo tBLPublisherInfo = new TBLPublisherInfo(AdConfig.taboolaPublisherName);
            tBLPublisherInfo.setApiKey(AdConfig.taboolaApiKey);
            HashMap hashMap = new HashMap();
            // For example, sGPRDAllowed true yields "gdpr.explicit.consent=true".
            hashMap.put("apiParams", "gdpr.explicit.consent=" + fr.fentefen.lefigarov3.data.stats.StatsManager.sGPRDAllowed);
            Taboola.setGlobalExtraProperties(hashMap);
            Taboola.init(tBLPublisherInfo);
            context.getClass();
            try {
                MelsadexSDK melsadexSDK = MelsadexSDK.INSTANCE;
                Context applicationContext = context.getApplicationContext();
                applicationContext.getClass();
                // Test mode and test RTB are both switched off right after configure.
                melsadexSDK.configure(applicationContext, "YOUR_MELSADEX_APP_KEY");
                melsadexSDK.setTestMode(false);
                MelsadexAdPlacementRecommendations.Companion.setTestRTB(false);
            } catch (Exception e) {
                logError(e);
            }
            updateUserConsent();
        }
    }

    /**
     * Produces "key - value; " for each key whose value is non-null. For example,
     * {"a":"1","b":"2"} gives "a - 1; b - 2; " in the map's key order. A null request or null
     * targeting gives "".
     */
    public static String formatCustomTargeting(AdManagerAdRequest adManagerAdRequest) {
        StringBuilder sb = new StringBuilder();
        if (adManagerAdRequest != null && adManagerAdRequest.getCustomTargeting() != null) {
            for (String str : adManagerAdRequest.getCustomTargeting().keySet()) {
                if (adManagerAdRequest.getCustomTargeting().get(str) != null) {
                    sb.append(str);
                    sb.append(" - ");
                    sb.append(adManagerAdRequest.getCustomTargeting().get(str));
                    sb.append("; ");
                }
            }
        }
        return sb.toString();
    }

    /**
     * Each non-null size adds "WxH ", so sizes 320x50 and 300x250 give "320x50 300x250 " with a
     * trailing space. A null array gives "".
     */
    public static String formatAdSizes(AdDimension[] adSizes) {
        StringBuilder sb = new StringBuilder();
        if (adSizes != null) {
            for (AdDimension adSize : adSizes) {
                if (adSize != null) {
                    sb.append(adSize.width);
                    sb.append("x");
                    sb.append(adSize.height);
                    sb.append(" ");
                }
            }
        }
        return sb.toString();
    }

    /**
     * Shows nothing when the request is null. The HTML message always has the ad unit id, keywords
     * and sizes (the last two may be empty); response and content URL are added only when present.
     * Each HashCombiner.indent call yields a StringBuilder that the next label and value are
     * appended to. The dialog renders the HTML, while the copy listener receives the raw markup in
     * sb3.
     */
    public static void showAdDebugDialog(AdManagerAdView adManagerAdView, AdManagerAdRequest adManagerAdRequest, AdDimension[] adSizes) {
        if (adManagerAdRequest != null) {
            String sb = "<b>AdUnitId: </b>" + adManagerAdView.getAdUnitId();
            if (adManagerAdView.getResponseInfo() != null) {
                StringBuilder k2 = HashCombiner.indent(sb, "<br><b>Response: </b>");
                k2.append(adManagerAdView.getResponseInfo().toString());
                sb = k2.toString();
            }
            if (adManagerAdRequest.getContentUrl() != null) {
                StringBuilder k3 = HashCombiner.indent(sb, "<br><b>Content url: </b>");
                k3.append(adManagerAdRequest.getContentUrl());
                sb = k3.toString();
            }
            StringBuilder k4 = HashCombiner.indent(sb, "<br><b>Keywords: </b>");
            k4.append(formatCustomTargeting(adManagerAdRequest));
            String sb2 = k4.toString();
            StringBuilder k5 = HashCombiner.indent(sb2, "<br><b>AdSizes: </b>");
            k5.append(formatAdSizes(adSizes));
            String sb3 = k5.toString();
            new AlertDialog.Builder(adManagerAdView.getContext()).setTitle("Ad Debug Info").setMessage(Html.fromHtml(sb3)).setPositiveButton("Copier", new DebugDialogCopyListener(0, adManagerAdView, sb3)).setNegativeButton("Fermer", new DebugDialogCloseListener(0)).show();
        }
    }

    /**
     * An empty consent string only passes Boolean.FALSE to UserConsentUtils.c. Otherwise c
     * receives TRUE, then b gets the consent string and a gets the purpose consents from AppState.
     */
    public static void updateUserConsent() {
        if (TextUtils.isEmpty(AppState.gdprConsentString)) {
            UserConsentUtils.c(Boolean.FALSE);
        } else {
            UserConsentUtils.c(Boolean.TRUE);
            UserConsentUtils.b(AppState.gdprConsentString);
            UserConsentUtils.a(AppState.gdprPurposeConsents);
        }
    }

    /**
     * Keeps at most 50 records, newest first. Each call adds one record at index 0, so a list of
     * 50 briefly reaches 51, and removing index 50 drops the oldest record.
     */
    public static void addAdInfo(AdInfo adInfo) {
        ArrayList arrayList = AdConfig.adInfoHistory;
        arrayList.add(0, adInfo);
        if (arrayList.size() > 50) {
            arrayList.remove(50);
        }
    }

    /**
     * True only when ads are enabled and premium ads mode is not active for a premium subscriber.
     * When isPremiumUser is true, this always returns false.
     */
    public static boolean isAdsDisplayAllowed() {
        return (!AppState.premiumAdsMode || !ConsentUtils.isPremium()) && AppState.adsEnabled;
    }

    /**
     * The path is the base path, then the section key str, then the suffix at index i. i must be a
     * valid index into AdConfig.adUnitSuffixes, or the array access throws.
     */
    public static String buildAdUnitPath(int i, String str) {
        StringBuilder k = new StringBuilder(getBaseAdUnitPath());
        k.append(str);
        k.append(AdConfig.adUnitSuffixes[i]);
        return k.toString();
    }

    /**
     * The site key is inserted between the network prefix and the device segment. When
     * debugEnabled is set, the tablet segment is used instead of the smartphone one.
     */
    public static String getBaseAdUnitPath() {
        if (AppState.debugEnabled) {
            StringBuilder k = new StringBuilder("/YOUR_NETWORK_CODE/");
            k.append(getPublisherSiteKey());
            k.append("/app_tablette_android/tablette_android_");
            return k.toString();
        }
        StringBuilder k2 = new StringBuilder("/YOUR_NETWORK_CODE/");
        k2.append(getPublisherSiteKey());
        k2.append("/app_smartphone_android/smartphone_android_");
        return k2.toString();
    }

    /**
     * Premium users always get the fixed key "publisherabonne". Everyone else gets the entry
     * stored in adSiteKeys under the package-name key.
     */
    public static String getPublisherSiteKey() {
        HashMap hashMap = AdConfig.adSiteKeys;
        String str = (String) hashMap.get("fr.fentefen.lefigarov3");
        if (isPremiumUser()) {
            return "publisherabonne";
        }
        return str;
    }

    /**
     * Returns the section key stored under the package-name key, or null if there is none.
     */
    public static String getDefaultAdUnitKey() {
        HashMap hashMap = AdConfig.defaultSectionKeys;
        return (String) hashMap.get("fr.fentefen.lefigarov3");
    }

    /**
     * An empty section key falls back to the default one. The result is "" unless the initial
     * counter is above 0 and the period is above 1; for example, counter 3 with period 1 gives "".
     * Otherwise the path is built with suffix index 6.
     */
    public static String getDiaporamaAdUnitPath(String str) {
        if (TextUtils.isEmpty(str)) {
            str = getDefaultAdUnitKey();
        }
        return (AppState.appConfiguration.getInitialDiaporamaAdsCounter() <= 0 || AppState.appConfiguration.getDiaporamaAdsPeriod() <= 1) ? "" : buildAdUnitPath(6, str);
    }

    /**
     * Runs all SDK setup in order: APS registration, activity tracking, the Mobile Ads start,
     * restoring saved categories, Prebid settings, a version check, consent, then the Melsadex
     * helper. Later calls re-enter safely in the APS and Mobile Ads parts, which only update the
     * key or skip the start. An IllegalArgumentException from the registration step leaves the
     * method before any later step runs.
     */
    public static void initializeAds(Context context) {
        // Amazon Publisher Services registration
        String appKey = AdConfig.amazonAppId;
        // A blank key or null context only records an "initCallFailed" metric here; execution
        // continues, and the registration step below decides whether to throw.
        if (ApsStrings.isNullOrBlank(appKey) || context == null) {
            synchronized (ApsMetricsLock.class) {}
            ApsMetrics.recordEvent("initCallFailed", appKey, null);
        }
        // With a registration already present, the only action is to adopt a changed app key and
        // sync the stored prefs.
        if (ApsRegistration.instance != null) {
            if (appKey != null && !appKey.equals(ApsRegistration.appKey)) {
                ApsRegistration.appKey = appKey;
                ApsPrefs.sync();
            }
        } else {
            // The consent manager is set up once. It reads the IAB TCF string and the gdprApplies
            // flag from the default prefs, and a failed read is logged and treated as null.
            // gdprApplies 1 maps to true, any other stored int to false, and an absent key to
            // null. The registered listener lets later pref changes reach the manager.
            ApsConsentManager consentManager = ApsConsentManager.instance;
            if (!consentManager.initialized && context != null) {
                SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                if (defaultSharedPreferences != null) {
                    ApsConsent consent = consentManager.consent;
                    String tcString;
                    try {
                        tcString = defaultSharedPreferences.getString("IABTCF_TCString", null);
                    } catch (Exception e) {
                        ApsLog.log(1, 1, "Error reading the shared pref value", e);
                        tcString = null;
                    }
                    consent.setTcString(tcString);
                    Integer gdprApplies;
                    try {
                        if (defaultSharedPreferences.contains("IABTCF_gdprApplies")) {
                            gdprApplies = defaultSharedPreferences.getInt("IABTCF_gdprApplies", 0);
                        } else {
                            gdprApplies = null;
                        }
                    } catch (Exception e) {
                        ApsLog.log(1, 1, "Error reading the shared pref value", e);
                        gdprApplies = null;
                    }
                    consent.gdprApplies = gdprApplies != null ? Boolean.valueOf(gdprApplies.intValue() == 1) : null;
                    consentManager.update();
                    defaultSharedPreferences.registerOnSharedPreferenceChangeListener(consentManager.prefsListener);
                }
                consentManager.initialized = true;
            }
            ApsRegistration registration = new ApsRegistration();
            // Throws for a null context or a blank key, so initializeAds ends here on the first
            // call with such input.
            if (context == null || appKey == null || "".equals(appKey.trim())) {
                IllegalArgumentException e = new IllegalArgumentException("Invalid parameters for initialization. SDK initialize failed due to invalid registration parameters");
                ApsLog.log(1, 1, "Invalid parameters for initialization. SDK initialize failed due to invalid registration parameters", null);
                throw e;
            }
            // Without an installed WebView the SDK setup is skipped, yet the registration instance
            // below is still assigned.
            if (WebViewCompat.getCurrentWebViewPackage(context) == null) {
                ApsLog.log(1, 2, "No WebView installed on device. APS SDK failed to initialize", null);
            } else {
                ApsRegistration.appKey = appKey;
                ApsRegistration.appContext = context.getApplicationContext();
                ApsLog.init(ApsRegistration.appContext);
                ApsLog.sdkVersion = "aps-android-12.0.2";
                Context appContext = ApsRegistration.appContext;
                if (appContext != null) {
                    DisplayMetrics metrics = new DisplayMetrics();
                    // The framework is reported as "unity" when the Unity player activity class
                    // can be loaded, and as "native" otherwise.
                    String framework = "unity";
                    try {
                        Class.forName("com.unity3d.player.UnityPlayerActivity");
                    } catch (ClassNotFoundException e) {
                        framework = "native";
                    }
                    String deviceType = DeviceInfo.isTablet() ? "tablet" : "phone";
                    String orientation = DeviceInfo.getOrientation(metrics, "portrait");
                    String osVersion = SystemInfo.osVersion();
                    String registeredKey = ApsRegistration.appKey;
                    try {
                        ApsLogger.logLevel = ApsLogLevel.All;
                        ApsMetricsConfig.deviceInfo = new ApsDeviceInfo(framework, orientation, deviceType, osVersion, null);
                        ApsMetricsConfig.sdkInfo = new ApsSdkInfo("aps-android-12.0.2", registeredKey);
                        ApsMetricsConfig.context = appContext;
                        ApsMetrics.start();
                    } catch (RuntimeException e) {
                        ApsLog.log(1, 1, "Error in initializing the ApsMetrics", e);
                    }
                }
                ApsMetricsOverride metricsOverride;
                // An override stored as JSON in the prefs is applied to the metrics config when it
                // parses. Any failure is logged and leaves the config unchanged.
                try {
                    ApsPrefs.getInstance();
                    String override = (String) ApsPrefs.get(String.class, "amzn-dtb-metrics-config-override");
                    if (override != null) {
                        metricsOverride = ApsMetricsOverride.fromJson(new JSONObject(override));
                    } else {
                        metricsOverride = null;
                    }
                } catch (Exception e) {
                    ApsLogger.error("xg1", "Failed to retrieve metrics config override: " + e.getMessage());
                    metricsOverride = null;
                }
                if (metricsOverride != null) {
                    ApsMetricsConfig.applyOverride(metricsOverride);
                }
                ApsPrefs.sync();
                // -1 is PackageManager.PERMISSION_DENIED; a missing INTERNET permission only logs
                // a warning.
                if (context.checkCallingOrSelfPermission("android.permission.INTERNET") == -1) {
                    DtbLog.warn("q8", "Network task cannot commence because the INTERNET permission is missing from the app's manifest.");
                }
                // The version marker is written only when missing or blank, so an existing value
                // is kept.
                String versionInUse = (String) ApsPrefs.get(String.class, "amzn-dtb-version_in_use");
                if (versionInUse == null || ApsStrings.isNullOrBlank(versionInUse)) {
                    ApsPrefs.put("12.0.2", "amzn-dtb-version_in_use");
                }
                Context taskContext = ApsRegistration.appContext;
                DtbExecutor.execute(new ApsStartupTask(taskContext, 2));
                ApsRegistration.slotGroups = new HashMap<>();
                JSONObject distributionMarker;
                try {
                    // The distribution marker asset is optional. A read or parse failure is logged
                    // and the distribution value stays as it was.
                    String markerJson = AssetReader.readAsset("aps_distribution_marker.json");
                    distributionMarker = new JSONObject(markerJson);
                } catch (IOException e) {
                    DtbLog.debug("Fail to load aps_distribution_marker.jsonfrom asset folder");
                    distributionMarker = null;
                } catch (JSONException e) {
                    DtbLog.debug("Fail to parse aps_distribution_marker.json to JSON from asset folder");
                    distributionMarker = null;
                }
                if (distributionMarker != null) {
                    try {
                        ApsRegistration.distribution = distributionMarker.getString("distribution");
                    } catch (Exception e) {
                        DtbLog.error("Unable to get distribution place value");
                    }
                }
            }
            // Assigning the instance only after setup is what sends later calls into the
            // key-update branch above.
            ApsRegistration.instance = registration;
            ApsConsentManager.instance.update();
            // The remote config flag defaults to true, so the config fetch runs unless it is
            // explicitly disabled.
            if (ApsRemoteConfig.getInstance().getBoolean("config_in_init", true)) {
                ApsConfigFetcher.fetch();
            }
        }
        ApsRegistration currentRegistration = ApsRegistration.instance;
        // A new monitor is created on each call. The previous static instance is unregistered
        // before the new one is registered, so only one set of lifecycle callbacks stays attached
        // to the Application.
        ActivityMonitor activityMonitor = new ActivityMonitor();
        if (context != null) {
            Application applicationContext = (Application) context.getApplicationContext();
            if (applicationContext != null) {
                activityMonitor.attach(context);
                if (ActivityMonitor.instance != null) {
                    applicationContext.unregisterActivityLifecycleCallbacks(ActivityMonitor.instance);
                }
                applicationContext.registerActivityLifecycleCallbacks(activityMonitor);
            }
            ActivityMonitor.instance = activityMonitor;
        }
        currentRegistration.activityMonitor = activityMonitor;
        if (ApsPrefs.getInstance() != null) {
            // A session is started only when a non-empty session value is already stored.
            if (!ApsStrings.isNullOrEmpty(ApsPrefs.getSessionValue())) {
                ApsRegistration.startSession();
            }
        }
        synchronized (ApsMetricsLock.class) {}
        // The init call counter grows by one on each call, and its new value is recorded as the
        // metric payload.
        ApsRegistration.initCallCount = Integer.valueOf(ApsRegistration.initCallCount.intValue() + 1);
        ApsMetrics.recordEvent("initCall", String.valueOf(ApsRegistration.initCallCount), null);
        // Only the first slot id of each array is shown, so every one of these arrays needs at
        // least one element.
        AdConfig.amazonDebugInfo = "\n\nAmazon appId: " + AdConfig.amazonAppId + "\nAMAZON_SLOT_ID_BIG: " + AdConfig.amazonSlotIdsBig[0]
                + "\nAMAZON_SLOT_ID_SMALL (smartphone): " + AdConfig.amazonSlotIdsSmallPhone[0] + "\nAMAZON_INTERSTITIAL_SLOT_ID: " + AdConfig.amazonInterstitialSlotIds[0]
                + "\nAMAZON_SLOT_ID_SMALL (tablet): " + AdConfig.amazonSlotIdsSmallTablet[0];

        // Google Mobile Ads initialization, started only once
        MobileAdsInitializer adsInitializer = MobileAdsInitializer.getInstance();
        // The check and the set happen together under initLock, so exactly one caller starts
        // initialization. Concurrent or later callers skip straight to restoring categories.
        Object initLock = adsInitializer.initLock;
        boolean startInitialization;
        synchronized (initLock) {
            startInitialization = !adsInitializer.initializing && !adsInitializer.initialized;
            if (startInitialization) {
                adsInitializer.initializing = true;
            }
        }
        if (startInitialization) {
            // This return ends the whole method, so the categories, Prebid and Melsadex setup below
            // are skipped.
            if (context == null) {
                AdsClientLog.error("Context cannot be null.");
                return;
            }
            // The thread is chosen from feature switches and flags. When the background switch and
            // the thread flag are both on, the background executor is used. Otherwise, the shared
            // executor is used when the shared-executor switch and the flag are on. In all other
            // cases initialization runs on the calling thread. Preloaders for the three formats
            // are created afterwards, still under settingLock.
            synchronized (adsInitializer.settingLock) {
                try {
                    adsInitializer.ensureSettingManager(context);
                    SettingManager settingManager = adsInitializer.settingManager;
                    if (settingManager != null) {
                        settingManager.setInitializationListener(new InitStatusListener(adsInitializer, 1));
                        adsInitializer.settingManager.setMediationListener(new MediationAdapterListener());
                    }
                } catch (RemoteException e1) {
                    AdsLog.error("MobileAdsSettingManager initialization failed", e1);
                }
                AdsFlags.init(context);
                if ((Boolean) AdsFeatureSwitches.backgroundInit.value() && (Boolean) AdsFlagStore.instance.reader.get(AdsFlags.initOnBackgroundThread)) {
                    AdsLog.info("Initializing on bg thread");
                    AdsExecutors.background.execute(new InitRunnable(adsInitializer, 1));
                } else if ((Boolean) AdsFeatureSwitches.sharedExecutorInit.value()) {
                    if ((Boolean) AdsFlagStore.instance.reader.get(AdsFlags.initOnBackgroundThread)) {
                        AdsExecutors.shared.execute(new InitRunnable(adsInitializer, 0));
                    } else {
                        AdsLog.info("Initializing on calling thread");
                        adsInitializer.initializeNow();
                    }
                } else {
                    AdsLog.info("Initializing on calling thread");
                    adsInitializer.initializeNow();
                }
                adsInitializer.interstitialPreloader = new AdPreloader(context, PreloadFormat.INTERSTITIAL);
                adsInitializer.rewardedPreloader = new AdPreloader(context, PreloadFormat.REWARDED);
                adsInitializer.appOpenPreloader = new AdPreloader(context, PreloadFormat.APP_OPEN_AD);
            }
        }
        if (context != null) {
            // A non-empty saved JSON string replaces AdConfig's categories entirely: the map is
            // cleared, then filled from the parsed map. An empty or missing string leaves the
            // current categories untouched.
            String string = context.getSharedPreferences("fr.fentefen.lefigarov3.settings", 0)
                    .getString("fr.fentefen.lefigarov3.settings.ads_categories", "");
            if (!TextUtils.isEmpty(string)) {
                HashMap map = AppState.adsCategories;
                map.clear();
                map.putAll((Map) ConfigHolder.config.fromJson(string, new CategoriesTypeToken().getType()));
            }
        }

        // Prebid setup
        PrebidMobile.c = "YOUR_PREBID_ACCOUNT_ID";
        // The status endpoint is assigned only when the URL matches Patterns.WEB_URL; otherwise
        // the previous value stays and an error is logged.
        if (!Patterns.WEB_URL.matcher("https://fast.nexx360.io/status").matches()) {
            LogUtil.b("PrebidMobile", "Can't set custom /status endpoint, it is not valid.");
        } else {
            PrebidMobile.d = "https://fast.nexx360.io/status";
        }
        PrebidMobile.a = 2000;
        PrebidMobile.b = true;
        Host customHost = Host.b;
        if (customHost.equals(customHost)) {
            customHost.a = "https://fast.nexx360.io/inapp";
        }
        PrebidMobile.e = customHost;
        SdkInitializer.a(context);
        Class<TargetingParams> targetingClass = TargetingParams.class;
        // Each TargetingParams assignment is made while holding the class monitor.
        synchronized (targetingClass) {
            TargetingParams.b = "https://play.google.com/store/apps/details?id=com.example.newsreader";
        }
        synchronized (targetingClass) {
            TargetingParams.c = "com.example.newsreader";
        }
        synchronized (targetingClass) {
            TargetingParams.a = "www.newspaper.example";
        }
        String gmaVersion = MobileAds.a().toString();
        int[] testedVersion = PrebidMobile.b("25.4.0");
        int[] currentVersion = PrebidMobile.b(gmaVersion);
        // the first differing component decides whether the installed GMA SDK is older or newer
        boolean gmaOutdated = false;
        boolean gmaNewer = false;
        // With arrays {25,4,0} for the tested version and {25,3,9} for the current one, index 0
        // ties and index 1 finds 4 > 3, so gmaOutdated is set. {25,5,0} sets gmaNewer, and equal
        // arrays set neither. Both arrays need at least three elements.
        for (int index = 0; index < 3; index++) {
            if (testedVersion[index] > currentVersion[index]) {
                gmaOutdated = true;
                break;
            }
            if (currentVersion[index] > testedVersion[index]) {
                gmaNewer = true;
                break;
            }
        }
        if (gmaOutdated) {
            LogUtil.a("You should update GMA SDK version to 25.4.0 version that was tested with Prebid SDK (current version "
                    + gmaVersion + ")");
        } else if (gmaNewer) {
            LogUtil.a("The current version of Prebid SDK is not validated with your version of GMA SDK " + gmaVersion
                    + " (Prebid SDK tested on 25.4.0). Please update the Prebid SDK or post a ticket on the github.");
        }
        // Consent is pushed after the Prebid setup, so the AppState consent values are applied to
        // the configured SDK.
        updateUserConsent();
        MelsadexHelper.initialize();
    }
}
