package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.data.model.AdSplashCampaign;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Process-wide ad settings: slot names, ad unit ids and sizes per position and device, the ad
 * partners' keys, the debug and test switches of the settings screen, and the splash campaigns
 * and ad debug records kept in memory.
 */
public class AdConfig {
    /** Ad unit path suffix per kind of slot; AdsHelper.buildAdUnitPath indexes it. */
    public static final String[] adUnitSuffixes = {"_interstitiel", "_banniere", "_pave_1", "_pave_2", "_pave_3", "_native", "_diaporama"};
    public static final String[] INSTREAM_SLOT_SUFFIXES = {"_instream"};
    /** Site key per application package, for readers who see ads. */
    public static final HashMap adSiteKeys = new HashMap();
    /** Default section key per application package. */
    public static final HashMap defaultSectionKeys = new HashMap();
    /** Brand subsection name per application package, used in story ad unit paths. */
    public static final HashMap BRAND_NAMES_SUBSECTION = new HashMap();

    /** Prebid slot configuration names per position, in the order of the in-feed positions. */
    public static final String[] AD_SLOT_NAMES = {"banner_1", "banner_2", "banner_3", "banner_4"};
    public static final boolean USE_ALT_SLOT_NAMES = false;
    public static final String[] ALT_AD_SLOT_NAMES = {"alt_banner_1", "alt_banner_2", "alt_banner_3", "alt_banner_4"};
    /** Prebid stored request ids: row 0 phone, row 1 tablet, one column per position. */
    public static final String[][] AD_SLOT_NAME_GROUPS = {
            {"smartphone_banner_1", "smartphone_banner_2", "smartphone_banner_3", "smartphone_banner_4"},
            {"tablet_banner_1", "tablet_banner_2", "tablet_banner_3", "tablet_banner_4"}};
    /** Prebid sizes: row 0 phone, row 1 tablet; per position the main size, then an optional second one. */
    public static final AdSizeSpec[][][] AD_SIZES_BY_DEVICE = {
            {{new AdSizeSpec(300, 250)}, {new AdSizeSpec(300, 250), new AdSizeSpec(300, 600)}, {new AdSizeSpec(300, 250)}, {new AdSizeSpec(320, 50)}},
            {{new AdSizeSpec(728, 90)}, {new AdSizeSpec(300, 250), new AdSizeSpec(300, 600)}, {new AdSizeSpec(300, 250)}, {new AdSizeSpec(728, 90)}}};
    public static final AdSizeSpec[] TABLET_AD_SIZES = {new AdSizeSpec(728, 90), new AdSizeSpec(300, 250)};
    public static final AdSizeSpec[] BANNER_AD_SIZES = {new AdSizeSpec(320, 50), new AdSizeSpec(320, 100)};
    public static final AdSizeSpec[] PHONE_AD_SIZES = {new AdSizeSpec(300, 250), new AdSizeSpec(300, 600)};
    /** In-read ad unit ids: primary 300x250, secondary 320x50, tertiary 728x90, quaternary native. */
    public static final String[] PRIMARY_AD_UNIT_IDS = {"YOUR_INREAD_MEDIUM_RECTANGLE_ID"};
    public static final String[] SECONDARY_AD_UNIT_IDS = {"YOUR_INREAD_BANNER_ID"};
    public static final String[] TERTIARY_AD_UNIT_IDS = {"YOUR_INREAD_LEADERBOARD_ID"};
    public static final String[] QUATERNARY_AD_UNIT_IDS = {"YOUR_INREAD_NATIVE_ID"};
    /** The containers under the article's bottom ad that recommendation items are spread over. */
    public static final int[] TABOOLA_ITEMS_VIEW_IDS = {fr.fentefen.lefigarov3.R.id.taboola_items_1};

    public static final String amazonAppId = "YOUR_AMAZON_APP_ID";
    public static final String[] amazonSlotIdsBig = {"YOUR_AMAZON_SLOT_ID_BIG"};
    public static final String[] amazonSlotIdsSmallPhone = {"YOUR_AMAZON_SLOT_ID_SMALL_PHONE"};
    public static final String[] amazonSlotIdsSmallTablet = {"YOUR_AMAZON_SLOT_ID_SMALL_TABLET"};
    public static final String[] amazonInterstitialSlotIds = {"YOUR_AMAZON_INTERSTITIAL_SLOT_ID"};
    /** Filled by AdsHelper.initializeAds for the ad debug screen. */
    public static String amazonDebugInfo = "";
    public static final String taboolaPublisherName = "YOUR_TABOOLA_PUBLISHER_NAME";
    public static final String taboolaApiKey = "YOUR_TABOOLA_API_KEY";

    /** Settings-screen switches: Prebid test mode and video ad test mode. */
    public static boolean adsLoaded;
    public static boolean adsInitialized;
    /** Comma-separated values sent as the "test" targeting key, typed in the debug settings. */
    public static String currentSessionId = "";
    /** Extra parameter appended to the video ad tag, typed in the debug settings. */
    public static String currentAdUnit = "";
    /** Targeting keys of the active test ad campaign; empty when none is active. */
    public static final HashMap<String, String> customTargeting = new HashMap<>();
    public static final HashMap cache = customTargeting;
    public static final HashMap<String, String> keywordCache = customTargeting;
    /** Ad debug records, newest first (AdInfo entries). */
    public static final ArrayList adInfoHistory = new ArrayList();
    public static final ArrayList listeners = adInfoHistory;
    /** The stored splash ad campaigns, replaced as a whole by each download. */
    public static List<AdSplashCampaign> pendingRequests = new ArrayList<>();

    static {
        adSiteKeys.put("fr.fentefen.lefigarov3", "YOUR_SITE_KEY");
        defaultSectionKeys.put("fr.fentefen.lefigarov3", "YOUR_DEFAULT_SECTION_KEY");
        BRAND_NAMES_SUBSECTION.put("fr.fentefen.lefigarov3", "YOUR_BRAND_SUBSECTION");
    }

    protected AdConfig() {
    }
}
