package fr.fentefen.lefigarov3;

import com.google.android.gms.ads.AdSize;

import fr.fentefen.lefigarov3.data.model.AdSplashCampaign;
import fr.fentefen.lefigarov3.data.model.AmazonAdsInfo;
import fr.fentefen.lefigarov3.data.model.helper.AdInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Ad set-up: the ad unit names by app and position, the sizes asked from each network, the
 * header-bidding placements, and the debug switches of the ads screen. Account ids are
 * placeholders of this build. Arrays by environment are [production, test]; by device
 * [phone, tablet]; by position 0 interstitial, 1 to 6 the banner slots of a page.
 */
public class AdsCommons extends CommonsBase {

    public static final String AMAZON_APP_ID = "AMAZON_APP_ID_PLACEHOLDER";
    public static final String[] AMAZON_INTERSTITIAL_SLOT_ID = {"AMAZON_INTERSTITIAL_SLOT_PLACEHOLDER", "AMAZON_INTERSTITIAL_TEST_SLOT_PLACEHOLDER"};
    public static final String[] AMAZON_SLOT_ID_BIG = {"AMAZON_BIG_SLOT_PLACEHOLDER", "AMAZON_BIG_TEST_SLOT_PLACEHOLDER"};
    public static final String[] AMAZON_SLOT_ID_SMALL = {"AMAZON_SMALL_SLOT_PLACEHOLDER", "AMAZON_SMALL_TEST_SLOT_PLACEHOLDER"};
    public static final String[] AMAZON_SLOT_ID_SMALL_TABLET = {"AMAZON_SMALL_TABLET_SLOT_PLACEHOLDER", "AMAZON_SMALL_TABLET_TEST_SLOT_PLACEHOLDER"};
    /** Last bid received from the header-bidding network, by position. */
    public static final AmazonAdsInfo[] sAmazonBannerAdsInfo = new AmazonAdsInfo[7];
    public static String sAmazonAdsInfo = "";

    public static final String TABOOLA_PUBLISHER_ID = "TABOOLA_PUBLISHER_ID_PLACEHOLDER";
    public static final String TABOOLA_API_KEY = "TABOOLA_API_KEY_PLACEHOLDER";
    /** Views of the recommendation columns on phones. */
    public static final int[] TABOOLA_COLUMNS_SMARTPHONE = {R.id.taboola_items_1};

    /** Ad units by app package. */
    public static final HashMap<String, String> sAppAdsDefaultIds = byApp("home");
    public static final HashMap<String, String> sAppAdsSiteIds = byApp("app_android");
    public static final HashMap<String, String> sAppAdsSiteIdsSecondLevel = byApp("news");
    public static final HashMap<String, String> sAppAdsMainInterstitialIds = byApp("app_android_interstitial");
    public static final HashMap<String, String> sAppPremiumInterstitialAdsSiteIds = byApp("app_android_premium");
    public static final String[] ADS_POSTFIX = {"_interstitial", "_banner_1", "_banner_2", "_banner_3", "_banner_4", "_banner_5", "_banner_6"};
    public static final String[] VIDEO_ADS_POSTFIX = {"_video_interstitial", "_video_1", "_video_2", "_video_3", "_video_4", "_video_5", "_video_6"};
    /** Number of distinct ad units the home page cycles through. */
    public static int sNumberOfHpAdsIds = 3;

    public static final AdSize[] GAM_BIG_BANNER_SIZES = {AdSize.MEDIUM_RECTANGLE, new AdSize(300, 600)};
    public static final AdSize[] GAM_SMALL_BANNER_SIZES = {AdSize.BANNER, AdSize.LEADERBOARD};
    public static final AdSize[] GAM_MAIN_INTERSTITIAL_SIZES = {new AdSize(320, 480), new AdSize(300, 250)};
    public static final java.util.ArrayList<com.appnexus.opensdk.AdSize> NEXUS_BANNER_SIZES = new java.util.ArrayList<>(java.util.Arrays.asList(new com.appnexus.opensdk.AdSize(300, 250), new com.appnexus.opensdk.AdSize(320, 50)));
    public static final com.appnexus.opensdk.AdSize[] NEXUS_BANNER_TABLET_SIZES = {new com.appnexus.opensdk.AdSize(728, 90), new com.appnexus.opensdk.AdSize(300, 250)};
    public static final java.util.ArrayList<com.appnexus.opensdk.AdSize> NEXUS_MAIN_INTERSTITIAL_SIZES = new java.util.ArrayList<>(java.util.Arrays.asList(new com.appnexus.opensdk.AdSize(320, 480)));
    public static final java.util.ArrayList<com.appnexus.opensdk.AdSize> NEXUS_MAIN_INTERSTITIAL_SIZES_PORTRAIT = new java.util.ArrayList<>(java.util.Arrays.asList(new com.appnexus.opensdk.AdSize(768, 1024)));
    public static final java.util.ArrayList<com.appnexus.opensdk.AdSize> NEXUS_MAIN_INTERSTITIAL_SIZES_LANDSCAPE = new java.util.ArrayList<>(java.util.Arrays.asList(new com.appnexus.opensdk.AdSize(1024, 768)));

    public static boolean PREBID_TEST_MODE;
    public static final String[] PREBID_PLACEMENT = {"interstitial", "banner_1", "banner_2", "banner_3", "banner_4", "banner_5", "banner_6"};
    public static final String[][] PREBID_PLACEMENT_ID = {placements("PREBID_PHONE_PLACEHOLDER_"), placements("PREBID_TABLET_PLACEHOLDER_")};
    public static final String[] PREBID_TEST_PLACEMENT_ID = placements("PREBID_TEST_PLACEHOLDER_");
    public static final String[] MAIN_INTERSTITIAL_PREBID_PLACEMENT_ID = {"PREBID_PHONE_PLACEHOLDER_0", "PREBID_TABLET_PLACEHOLDER_0"};
    public static final String MAIN_INTERSTITIAL_PREBID_TEST_PLACEMENT_ID = "PREBID_TEST_PLACEHOLDER_0";
    /** First size, then an optional second one, by device and position. */
    public static final AdSize[][][] PREBID_AD_SIZES = {
            {{new AdSize(320, 480)}, {AdSize.MEDIUM_RECTANGLE}, {AdSize.BANNER}, {AdSize.MEDIUM_RECTANGLE}, {AdSize.MEDIUM_RECTANGLE}, {AdSize.MEDIUM_RECTANGLE}, {AdSize.MEDIUM_RECTANGLE}},
            {{new AdSize(768, 1024)}, {AdSize.MEDIUM_RECTANGLE, AdSize.LEADERBOARD}, {AdSize.LEADERBOARD}, {AdSize.MEDIUM_RECTANGLE}, {AdSize.MEDIUM_RECTANGLE}, {AdSize.MEDIUM_RECTANGLE}, {AdSize.MEDIUM_RECTANGLE}}};

    /* Debug screen. */
    public static boolean AD_VIDEO_TEST_MODE;
    public static String AD_VIDEO_ADDITIONAL_PARAM;
    public static String sTestKeyword = "";
    /** Extra targeting keywords of test campaigns, by key. */
    public static final HashMap<String, String> sTestCampaignKeywords = new HashMap<>();
    /** Last ad requests, newest first. */
    public static final List<AdInfo> sDebugInfoList = new ArrayList<>();
    public static List<AdSplashCampaign> sAdSplashCampaigns;

    private static HashMap<String, String> byApp(String unit) {
        HashMap<String, String> units = new HashMap<>();
        units.put(BuildConfig.APPLICATION_ID, unit);
        return units;
    }

    private static String[] placements(String prefix) {
        String[] ids = new String[PREBID_PLACEMENT.length];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = prefix + i;
        }
        return ids;
    }
}
