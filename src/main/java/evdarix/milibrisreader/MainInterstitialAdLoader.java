/*
 * Decides at construction whether to request a main interstitial ad, then builds and sends that
 * request. The constructor checks the pending share text and the first-install delay, then general
 * ad permission. Users with live support can still be eligible, and premium users are limited by a
 * daily cap kept in SharedPreferences. When an ad is allowed, it builds a Prebid banner ad unit
 * and adds targeting. It then either hands the builder to a PrebidFetchListener or calls loadAd
 * directly. Whenever no ad will be requested, adStepEnded lets a SplashAdListener activity move
 * on. loadAd checks that it runs on the main UI thread.
 */
package evdarix.milibrisreader;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;

import java.util.HashMap;
import java.util.Set;

import org.prebid.mobile.AdSize;
import org.prebid.mobile.BannerAdUnit;
import org.prebid.mobile.PrebidMobile;
import org.prebid.mobile.configuration.AdUnitConfiguration;

public final class MainInterstitialAdLoader {
    public final Activity activity;
    public boolean adsEnabled;
    public InterstitialAdClient interstitialAd;
    /**
     * Default unit path. The constructor replaces it with a subscriber-brand path when general ads
     * are off but an ad is still shown.
     */
    public String adUnitId = AdsHelper.getBaseAdUnitPath() + ((String) AdConstants.SECTION_TRACKING_NAMES_INTERSTITIAL.get("fr.fentefen.lefigarov3"));
    public boolean interstitialReady;

    public MainInterstitialAdLoader(Activity activity) {
        this.adsEnabled = false;
        this.activity = activity;
        // An ad is requested only when pending share text is non-empty and the app is past the
        // first-install delay; otherwise the splash is released at once.
        if (TextUtils.isEmpty(AppState.pendingShareText) || AdsHelper.isWithinFirstInstallDelay(activity, 1)) {
            adStepEnded();
            return;
        }
        boolean adsAllowed = AdsHelper.isAdsDisplayAllowed();
        if (!adsAllowed) {
            // With general display off, only live-support users can still get an ad: premium users
            // under the daily cap, all others always.
            if (AppState.hasLiveSupport) {
                boolean showAd;
                if (AdsHelper.isPremiumUser()) {
                    // Premium users see a capped number of interstitials per day
                    SharedPreferences sharedPreferences = activity.getSharedPreferences("fr.fentefen.lefigarov3.premium_ads_main_interstitial", 0);
                    // Today's midnight is the day key. A stored date from another day resets the
                    // count, so the cap applies per calendar day.
                    long today = AppUtils.addDaysAtMidnight(0, System.currentTimeMillis());
                    long lastDate = sharedPreferences.getLong("fr.fentefen.lefigarov3.premium_ads_main_interstitial.last_date", 0L);
                    int adsDisplayed = sharedPreferences.getInt("fr.fentefen.lefigarov3.premium_ads_main_interstitial.ads_displayed", 0);
                    if (lastDate != today) {
                        adsDisplayed = 0;
                    }
                    if (AppState.appConfiguration.getAdMainInterstitialCappingPremiumUser() > 0) {
                        // Example with a cap of 3: a stored count of 3 for today gives 3 > 3,
                        // which is false, so no ad. On a new day the count resets to 0, 3 > 0 is
                        // true, and 1 is stored.
                        showAd = AppState.appConfiguration.getAdMainInterstitialCappingPremiumUser() > adsDisplayed;
                        // The count rises on every pass within the day, whether or not the ad is
                        // shown.
                        adsDisplayed++;
                    } else {
                        showAd = false;
                    }
                    // Written on every premium pass; with a cap of zero or less no ad is shown and
                    // the count is stored unchanged, or as 0 on a new day.
                    sharedPreferences.edit().putLong("fr.fentefen.lefigarov3.premium_ads_main_interstitial.last_date", today).putInt("fr.fentefen.lefigarov3.premium_ads_main_interstitial.ads_displayed", adsDisplayed).apply();
                } else {
                    showAd = true;
                }
                adsAllowed = showAd;
            }
            if (adsAllowed) {
                this.adsEnabled = true;
                String adUnitPrefix;
                // When AppState.debugEnabled is set the tablette path is used, otherwise the
                // smartphone path.
                if (AppState.debugEnabled) {
                    adUnitPrefix = StringBuilderUtils.appendAll(new StringBuilder("/NETWORK_CODE/"), (String) AdConstants.BRAND_NAMES_SUBSCRIBER.get("fr.fentefen.lefigarov3"), "/app_tablette_android/tablette_android_");
                } else {
                    adUnitPrefix = StringBuilderUtils.appendAll(new StringBuilder("/NETWORK_CODE/"), (String) AdConstants.BRAND_NAMES_SUBSCRIBER.get("fr.fentefen.lefigarov3"), "/app_smartphone_android/smartphone_android_");
                }
                this.adUnitId = adUnitPrefix + ((String) AdConstants.SECTION_TRACKING_NAMES_INTERSTITIAL.get("fr.fentefen.lefigarov3"));
            }
        }
        if (adsAllowed) {
            long requestTime = System.currentTimeMillis();
            // Sizes are indexed by the tablet flag. The first entry is the primary size, and a
            // second entry, if present, is added as an extra size.
            AdDimensions primarySize = AdConstants.AD_SIZES_BY_DEVICE[AppUtils.getTabletFlag()][0][0];
            AdDimensions secondarySize = AdConstants.AD_SIZES_BY_DEVICE[AppUtils.getTabletFlag()][0].length > 1 ? AdConstants.AD_SIZES_BY_DEVICE[AppUtils.getTabletFlag()][0][1] : null;
            String configId = AdConstants.adsLoaded ? "PREBID_CONFIG_ID" : AdConstants.ALT_AD_UNIT_IDS[AppUtils.getTabletFlag()];
            int width = primarySize.width;
            int height = primarySize.height;
            BannerAdUnit bannerAdUnit = new BannerAdUnit(configId, width, height);
            AdUnitConfiguration configuration = bannerAdUnit.a;
            configuration.i = "interstitiel";
            configuration.j = this.adUnitId;
            // The clamp evaluates to 120000, since max(120000, 30000) is 120000 and min with
            // 120000 keeps it.
            configuration.c = Math.min(Math.max(120000, 30000), 120000);
            if (secondarySize != null) {
                configuration.p.add(new AdSize(secondarySize.width, secondarySize.height));
            }
            AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
            AdsHelper.addAdTargeting(builder, bannerAdUnit);
            // When PrebidMobile.a() is true, the listener receives the builder and request time.
            // Otherwise the request is loaded at once with no Prebid keys.
            if (PrebidMobile.a()) {
                bannerAdUnit.b(new PrebidFetchListener(this, builder, requestTime));
            } else {
                loadAd(builder, requestTime, null);
            }
        } else {
            adStepEnded();
        }
    }

    /** Tells the splash that its ad step is over: no ad comes, or the ad failed. */
    public final void adStepEnded() {
        // Activities that are not a SplashAdListener get no notice.
        if (activity instanceof SplashAdListener) {
            ((SplashAdListener) activity).exitFromThis();
        }
    }

    public final void loadAd(AdManagerAdRequest.Builder builder, long requestTime, HashMap map) {
        // Each key/value pair in the map is added as targeting before the request is built; a null
        // map adds nothing.
        if (map != null) {
            for (String key : (Set<String>) map.keySet()) {
                AdsHelper.addPrebidTargeting(builder, null, key, (String) map.get(key));
            }
        }
        AdManagerAdRequest request = builder.build();
        InterstitialAdLoader interstitialAdLoader = new InterstitialAdLoader(this, request, requestTime);
        Activity context = this.activity;
        Checks.checkNotNull(context, "Context cannot be null.");
        String adUnitId = this.adUnitId;
        Checks.checkNotNull(adUnitId, "AdUnitId cannot be null.");
        Checks.checkNotNull(request, "AdManagerAdRequest cannot be null.");
        // All checks run before any loading starts, so a null context, unit or request, or a call
        // off the main thread, stops the load here.
        Checks.checkMainThread("#008 Must be called on the main UI thread.");
        ConfigKeys.initialize(context);
        // Load on the background executor when both switches are on
        if (((Boolean) AdFeatureSwitches.BACKGROUND_LOADING.getValue()).booleanValue()) {
            ConfigKey configKey = ConfigKeys.BACKGROUND_LOAD_ENABLED;
            if (((Boolean) configKey.get()).booleanValue()) {
                // The runnable gets the same context, unit, request and loader. Returning here
                // skips the direct load below.
                AdExecutors.BACKGROUND.execute(new PlaybackRunnable(context, adUnitId, request, interstitialAdLoader, 18, false));
                return;
            }
        }
        // When either switch is off, the ad loads directly on the calling main thread.
        new InterstitialAdClient(context, adUnitId).load(request, interstitialAdLoader);
    }
}
