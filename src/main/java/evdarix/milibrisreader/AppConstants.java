/*
 * Holds process-wide static state for the app: date formatters built once, resource-ID tables
 * indexed by article variant, server base URLs copied from CommonsBase, cache key prefixes,
 * per-package client ID and DMP URL maps, and many mutable session, player and sync flags.
 * Everything is static, so every class reads and writes the same values without an instance. Field
 * initializers run top to bottom during class initialization, then the static block fills the two
 * package maps. A field that reads another, like the cache prefixes reading graphqlPrefix, sees
 * only values assigned above it.
 */
package evdarix.milibrisreader;

import android.net.Uri;
import android.support.v4.media.MediaDescriptionCompat;

import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.CheckIpData;
import fr.fentefen.lefigarov3.data.model.Configuration;
import fr.fentefen.lefigarov3.data.model.graphql.User;
import fr.fentefen.lefigarov3.data.model.helper.DynamicSplashProcessed;
import fr.fentefen.lefigarov3.data.model.helper.FlashOfferSubscriptionItem;
import fr.fentefen.lefigarov3.data.model.keywords.KeywordFamily;
import fr.fentefen.lefigarov3.data.model.tags.TagFamily;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public abstract class AppConstants extends ConfigHolder {
    public static AppRemoteConfig cacheManager;
    /**
     * In SimpleDateFormat-style patterns kk is the 1–24 hour field, so half past midnight reads
     * 24:30 here, while hourMinuteFormat's HH gives 00:30.
     */
    public static final DateFormatter timeFormatShort = DateFormatter.of("kk:mm", null, null);
    public static final DateFormatter dayTimeFormat = DateFormatter.of("dd/MM kk:mm", null, null);
    public static String lastSelectedSection;
    public static String lastSearchQuery;
    public static final String defaultTheme = "default";
    public static boolean initialized2;
    public static String pendingDeeplink = null;
    /**
     * final fixes only the reference; these maps, like the final lists below, stay mutable and are
     * shared by every caller through static access.
     */
    public static final HashMap sectionCache = new HashMap();
    public static final HashMap articleCache = new HashMap();
    public static final HashMap imageCache = new HashMap();
    public static boolean offlineMode = false;
    public static boolean debugEnabled;
    /**
     * A static final boolean set from a literal is a compile-time constant that Java inlines into
     * the classes using it, so changing it needs those classes recompiled too; the same holds for
     * isTabletLayout and the has*Support flags.
     */
    public static final boolean isProduction = true;
    /**
     * Twelve entries with index 0 empty; names repeat at indexes 2–3 and 10–11, so different
     * indexes can resolve to the same activity name.
     */
    public static final String[] activityNames = {"", "ArticleActivity", "SingleSectionCategoryActivity", "SingleSectionCategoryActivity", "GazetteActivity", "WebViewActivity", "MatchActivity", "SmsActivity", "SingleProgramActivity", "MainDeeplinkActivity", "MainActivity", "MainActivity"};
    /**
     * Twelve slots, the same length as activityNames, all false until something sets them.
     */
    public static final boolean[] deeplinkFlags = new boolean[12];
    public static final int[][] deeplinkRanges = {new int[]{16, 2}, new int[]{18, 2}, new int[]{20, 2}, new int[]{22, 2}, new int[]{26, 2}, new int[]{30, 2}};
    /**
     * Index 0 selects the "added" text and index 1 the "removed" text.
     */
    public static final int[] categoryStringIds = {R.string.settings_category_added_text, R.string.settings_category_removed_text};
    public static final DateFormatter timeOnlyFormat = DateFormatter.of("HH:mm:ss", null, null);
    /**
     * Unquoted Z is a numeric zone offset, so a time in a zone one hour ahead of UTC ends in
     * +0100.
     */
    public static final DateFormatter isoDateFormat = DateFormatter.of("yyyy-MM-dd'T'HH:mm:ssZ", null, null);
    /**
     * Here 'Z' is quoted, so it is a literal letter, not a zone field; pinning the formatter to
     * UTC keeps that suffix true.
     */
    public static final DateFormatter utcFormat = DateFormatter.of("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", TimeZone.getTimeZone("UTC"), null);
    public static final DateFormatter utcFormatMillis = DateFormatter.of("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", TimeZone.getTimeZone("UTC"), null);
    /**
     * The quoted parts are literal text, so 14:05 renders as "à 14h05"; unlike frenchDateFormat,
     * no locale is passed.
     */
    public static final DateFormatter longFrenchFormat = DateFormatter.of("dd MMMM 'à' HH'h'mm", null, null);
    public static final DateFormatter isoLocalFormat = DateFormatter.of("yyyy-MM-dd'T'HH:mm:ss", null, null);
    public static final DateFormatter frenchDateFormat = DateFormatter.of("dd MMMM yyyy", null, Locale.FRANCE);
    public static final DateFormatter frenchDateTimeFormat = DateFormatter.of("dd/MM/yyyy 'à' HH:mm", null, Locale.FRANCE);
    public static final DateFormatter shortDateFormat = DateFormatter.of("dd/MM/yyyy", null, null);
    public static final DateFormatter hourMinuteFormat = DateFormatter.of("HH:mm", null, null);
    public static final DateFormatter dayNameFormat = DateFormatter.of("EEEE d MMMM", null, null);
    public static final int[] imageWidths = {100, 200, 300, 400, 600, 800, 1000};
    public static final int[] imageViewIds = {R.id.image_1, R.id.image_2, R.id.image_3};
    /**
     * Starts with a non-breaking space and carries a font tag, so the coloured symbol appears only
     * when the text is parsed as HTML; set as plain text, the tag shows literally.
     */
    public static final String currencySuffix = "\u00a0<font color=#e9b528>₺</font>";
    public static User currentUser;
    /**
     * categoryUri and programUri share one base and differ only in the single appended path
     * segment, "category" or "program", both built once at class load.
     */
    public static final Uri categoryUri = Uri.parse("android-app://fr.fentefen.lefigarov3/http/paper.example/").buildUpon().appendPath("category").build();
    public static final Uri programUri = Uri.parse("android-app://fr.fentefen.lefigarov3/http/paper.example/").buildUpon().appendPath("program").build();
    public static String accessToken;
    public static String refreshToken;
    public static String gazettePageQuery = "graphql_page_gazette";
    public static String summaryPageQuery = "graphql_page_summary";
    /**
     * pendingTitle and pendingSubtitle start as empty strings while pendingUrl starts as null, so
     * an unset title and an unset URL need different checks.
     */
    public static String pendingTitle = "";
    public static String pendingSubtitle = "";
    public static String pendingUrl = null;
    public static boolean isPremium = false;
    public static String userIdentifier = "";
    public static String deviceToken = "";
    public static String pushToken = "";
    public static String appVersionName = "";
    public static final String environmentName = "nemo";
    public static final String apiVersion = "v8";
    public static String graphqlPrefix = "";
    public static final String cacheKeyPrefix = "";
    public static String bundleSuffix = "";
    /**
     * These six URLs copy the CommonsBase values once at class load; reassigning one changes only
     * this field, not CommonsBase.
     */
    public static String apiBaseUrl = fr.fentefen.lefigarov3.CommonsBase.GRAPHQL_SERVER;
    public static String pushBaseUrl = fr.fentefen.lefigarov3.CommonsBase.PUSH_SERVER;
    public static String connectBaseUrl = fr.fentefen.lefigarov3.CommonsBase.AGORA_CONNECT_SERVER;
    public static String userAgoraBaseUrl = fr.fentefen.lefigarov3.CommonsBase.AGORA_USER_SERVER;
    public static String primeAgoraBaseUrl = fr.fentefen.lefigarov3.CommonsBase.AGORA_PRIME_SERVER;
    public static String newsletterAgoraBaseUrl = fr.fentefen.lefigarov3.CommonsBase.AGORA_NEWSLETTER_SERVER;
    /**
     * Starts as a fresh Configuration rather than null, so reads before any configuration is
     * loaded get an object.
     */
    public static Configuration appConfiguration = new Configuration();
    public static int selectedTabIndex;
    public static int articleCount;
    public static int pageCount;
    public static long lastSyncTime;
    public static long lastUpdateTime;
    public static long lastRefreshTime;
    public static String pendingArticleId;
    public static String pendingProgramId;
    public static boolean pendingSync;
    public static int retryCount;
    public static int lastErrorCode = -1;
    public static String currentArticleId;
    public static String currentProgramId;
    public static long sessionStartTime;
    public static final boolean isTabletLayout = true;
    public static boolean hasSeenOnboarding;
    public static final HashMap bookmarkMap = new HashMap();
    public static int listPosition;
    public static final HashMap pageDataCache = new HashMap();
    public static final HashMap episodeCache = new HashMap();
    public static final String podcastEpisodeKey = "podcast_episode";
    /**
     * Each prefix is computed once, when the class initializes, from graphqlPrefix's value at that
     * moment (still ""). Reassigning graphqlPrefix later leaves these prefixes unchanged, and
     * chefsCachePrefix is final, so it cannot be rebuilt.
     */
    public static String authorsCachePrefix = StringUtils.concat(new StringBuilder(), graphqlPrefix, "graphql_authors_");
    public static final String chefsCachePrefix = StringUtils.concat(new StringBuilder(), graphqlPrefix, "graphql_chefs_");
    public static String hottagsCachePrefix = StringUtils.concat(new StringBuilder(), graphqlPrefix, "graphql_hottags_");
    public static String keywordCachePrefix = StringUtils.concat(new StringBuilder(), graphqlPrefix, "graphql_keyword_");
    public static String serieCachePrefix = StringUtils.concat(new StringBuilder(), graphqlPrefix, "graphql_serie_");
    public static String segmentCachePrefix = StringUtils.concat(new StringBuilder(), graphqlPrefix, "graphql_segment_");
    public static String eventCachePrefix = StringUtils.concat(new StringBuilder(), graphqlPrefix, "graphql_event_");
    public static String livetextCachePrefix = StringUtils.concat(new StringBuilder(), graphqlPrefix, "graphql_fig_livetext_");
    public static String podcastCachePrefix = StringUtils.concat(new StringBuilder(), graphqlPrefix, "graphql_podcast_");
    /**
     * The four colour and drawable arrays are indexed by restricted-article variant v1–v4 at
     * positions 0–3. Using the same index across arrays picks one variant's background, banner,
     * text and login button together.
     */
    public static final int[] articleBackgroundColors = {R.color.article_restricted_v1_background, R.color.article_restricted_v2_background, R.color.article_restricted_v3_background, R.color.article_restricted_v4_background};
    /**
     * Positions 0–2 reuse the v1–v3 background colours; only position 3 (v4) has a separate
     * top-banner colour.
     */
    public static final int[] articleTopBannerColors = {R.color.article_restricted_v1_background, R.color.article_restricted_v2_background, R.color.article_restricted_v3_background, R.color.article_restricted_v4_top_banner_background};
    /**
     * Position 3 (v4) takes the header text colour, whereas articleMainTextColors takes v4's main
     * text colour.
     */
    public static final int[] articleTextColors = {R.color.article_restricted_v1_main_text, R.color.article_restricted_v2_main_text, R.color.article_restricted_v3_main_text, R.color.article_restricted_v4_header_text};
    public static final int[] articleMainTextColors = {R.color.article_restricted_v1_main_text, R.color.article_restricted_v2_main_text, R.color.article_restricted_v3_main_text, R.color.article_restricted_v4_main_text};
    /**
     * Same 0–3 variant indexing as the colour arrays above.
     */
    public static final int[] premiumLoginDrawables = {R.drawable.new_button_premium_login_v1, R.drawable.new_button_premium_login_v2, R.drawable.new_button_premium_login_v3, R.drawable.new_button_premium_login_v4};
    public static final String liveTextVersionKey = "FENBELIX_LIVE_TEXT_V1";
    public static boolean isLiveTextEnabled = false;
    /** Publisher key of the recommendation widgets (fenbelix.recommendations.key); empty leaves them unloaded. */
    public static String externalRecommendationsKey = System.getProperty("fenbelix.recommendations.key", "");
    public static final String defaultClientId = "YOUR_DEFAULT_CLIENT_ID";
    /**
     * Blank finals: Java requires the static block to assign each exactly once, so both maps exist
     * before any other class can read them.
     */
    public static final ExtraPropertiesMap clientIdsByPackage;
    public static final ExtraPropertiesMap defaultDmpUrlsByPackage;
    /**
     * Null until something assigns it.
     */
    public static ConsentManagerImpl sessionManager = null;
    public static final String publisherId = "2256";
    public static final String analyticsAppName = "news_app";
    public static final boolean hasPushSupport = true;
    public static final boolean hasLiveSupport = true;
    public static final boolean hasPodcastSupport = true;
    public static final int sourceSansFontId = R.font.sourcesanspro_regular;
    public static boolean adsEnabled = true;
    public static String defaultSectionName = "News";
    public static String defaultSectionTitle = "News";
    public static String radioStreamUrl = "https://ice.creacast.com/news-radio";
    public static final ArrayList recentSearches = new ArrayList();
    public static final ArrayList favoriteSections = new ArrayList();
    public static String pendingNotificationId = null;
    public static boolean isPushRegistered = false;
    public static MediaDescriptionCompat currentMediaDescription = null;
    public static DynamicSplashProcessed currentSplash = null;
    public static boolean isPlayerVisible = false;
    public static boolean isMiniPlayerActive = false;
    public static boolean isAudioPaused = false;
    public static boolean wasHalfSubscriptionBought = false;
    public static boolean userCappingActive = false;
    public static boolean favouriteSyncRunning = false;
    public static long audioPositionMs = 0;
    public static boolean isDownloading = false;
    public static boolean isSyncing = false;
    public static boolean isAdEnabled = true;
    public static CheckIpData ipCheckData = null;
    public static final String[] partnerUuids = {"65c9a455-b464-4d07-9276-1b1a3690ef33", "23cbdc9b-a3a8-4e12-816e-730f7d18310e", "dfd52c7a-d646-497d-90c4-b330aa748062", "4393d34d-52d9-4b0c-8c4f-eee726cdacff", "4773435f-1f2e-4167-b8c8-dcd7a3574ea7"};
    public static String pendingShareText = null;
    public static int currentPlayerIndex = 0;
    /**
     * Unlike the final lists above, these two fields can be replaced with a whole new list, so a
     * stored reference may go stale.
     */
    public static List<TagFamily> downloadQueue = new ArrayList();
    public static List<KeywordFamily> offlineArticles = new ArrayList();
    public static boolean isTrackingEnabled = false;
    /** Whether the story reader skips its swipe hint. */
    public static boolean isHintDisabled = false;
    public static FlashOfferSubscriptionItem flashOfferItem = null;

    static {
        // Result unused; only fills the formatter cache for this pattern
        DateFormatter.of("EEEE dd MMMM", null, Locale.FRANCE);
        Uri.parse("android-app://fr.fentefen.lefigarov3/http/paper.example/").buildUpon().appendPath("ql_article").build();
        // Filled with six package-to-client-ID entries before being published to the final field.
        ExtraPropertiesMap clientIds = new ExtraPropertiesMap(6, (byte) 0);
        clientIds.put("fr.fentefen.lefigarov3", "YOUR_CLIENT_ID_1");
        clientIds.put("com.fenbelix.tvmag.fr", "YOUR_CLIENT_ID_2");
        clientIds.put("com.fenbelix.figarogolf", "YOUR_CLIENT_ID_3");
        clientIds.put("com.lefigaro.madamefigaro", "YOUR_CLIENT_ID_4");
        clientIds.put("com.sport24.android", "YOUR_CLIENT_ID_5");
        clientIds.put("com.prismamedia.gala.fr", "YOUR_CLIENT_ID_6");
        clientIdsByPackage = clientIds;
        // Holds five entries; the last package present in clientIds has no entry in this map.
        ExtraPropertiesMap dmpUrls = new ExtraPropertiesMap(7, (byte) 0);
        dmpUrls.put("fr.fentefen.lefigarov3", "https://www.news.example/defaultdmp");
        dmpUrls.put("com.fenbelix.tvmag.fr", "https://tv.news.example/defaultdmp");
        dmpUrls.put("com.fenbelix.figarogolf", "https://golf.news.example/defaultdmp");
        dmpUrls.put("com.lefigaro.madamefigaro", "https://www.women.news.example/defaultdmp");
        dmpUrls.put("com.sport24.android", "https://sport.news.example/defaultdmp");
        defaultDmpUrlsByPackage = dmpUrls;
    }
}
