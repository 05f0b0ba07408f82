package fr.fentefen.lefigarov3;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import android.support.v4.media.MediaDescriptionCompat;

import com.valnozo.appconsentlibrary.AppConsent;

import fr.fentefen.lefigarov3.data.model.CheckIpData;
import fr.fentefen.lefigarov3.data.model.Configuration;
import fr.fentefen.lefigarov3.data.model.graphql.HPItemType;
import fr.fentefen.lefigarov3.data.model.graphql.Newsletter;
import fr.fentefen.lefigarov3.data.model.graphql.User;
import fr.fentefen.lefigarov3.data.model.helper.FlashOfferSubscriptionItem;
import fr.fentefen.lefigarov3.data.model.helper.SubscriptionInfo;
import fr.fentefen.lefigarov3.data.model.keywords.KeywordFamily;
import fr.fentefen.lefigarov3.data.model.tags.TagFamily;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Process-wide constants and state: the servers, the build switches, shared formats and
 * resource tables, and the current user, subscription and configuration. Servers are read from
 * system properties (e.g. {@code -Dlefigaro.graphql.server=http://localhost:8080/}) so a run can
 * point them at this machine; the defaults are the production hosts.
 */
public class CommonsBase extends CommonsLowerBase {

    /* Servers. */
    public static final String GRAPHQL_SERVER = server("graphql", "https://api-graphql-public.news.example/");
    public static final String PUSH_SERVER = server("push", "https://push.news.example/");
    public static final String AGORA_CONNECT_SERVER = server("agora.connect", "https://connect.news.example/");
    public static final String AGORA_USER_SERVER = server("agora.user", "https://user-agora.news.example/");
    public static final String AGORA_PRIME_SERVER = server("agora.prime", "https://prime-agora.news.example/");
    public static final String AGORA_NEWSLETTER_SERVER = server("agora.newsletter", "https://newsletter-agora.news.example/");
    /** The conversation service; no file gives its host, a run sets it. */
    public static final String CONVERSATION_SERVER = server("conversation", "https://convo.news.example/");
    public static final String URL_FAQ = server("faq", "https://help.example/faq/");
    public static final String SHARE_ARTICLE_FAQ = server("faq.share", "https://help.example/faq/gift-an-article");
    public static final String URL_MANAGE_SUBSCRIPTION = "https://play.google.com/store/account/subscriptions?package=" + BuildConfig.APPLICATION_ID;
    public static final String SUBSCRIPTION_LP_DEEPLINK = "newsapp://premium-lp";
    /** Set from the configuration's radio stream; empty hides the radio. */
    public static String RADIO_URL = "";

    /* Build. */
    public static final boolean DEBUG = BuildConfig.DEBUG;
    public static final String VERSION_NAME = BuildConfig.VERSION_NAME;
    public static final String FLAVOR = "nemo";
    public static final String GIT_BRANCH_NAME = BuildConfig.BUILD_TYPE;
    public static final String GIT_HASH_CODE = String.valueOf(BuildConfig.VERSION_CODE);
    public static final boolean IS_PREPROD = Boolean.getBoolean("fenbelix.preprod");
    public static final boolean IS_DEV = Boolean.getBoolean("fenbelix.dev");
    public static final boolean IS_NEMO_BUILD = true;
    public static final boolean IS_CUISINE_BUILD = false;
    public static final boolean IS_GALA_BUILD = false;
    public static final boolean IS_MADAME_BUILD = false;
    public static final boolean IS_USING_KEYWORDS = true;
    public static final boolean IS_MES_STARS_ENABLED = true;
    public static final boolean ADS_ENABLED = true;
    public static final boolean HAS_NIGHT_MODE = true;
    public static final boolean SHOW_SUBSCRIBE_AUTHOR = true;
    public static final boolean SHOW_SUBSCRIBE_CHEF = IS_CUISINE_BUILD;
    public static final boolean IS_FAVOURITE_SERVER_SYNCHRONIZATION_ACTIVE = true;
    public static final boolean ARTICLE_DETAILS_IS_AUTHOR_CLICKABLE_UNDERLINED = true;
    public static boolean IS_REMOTE_CONFIG_ENABLED = true;
    public static final String ELNOVEL_APP_NAME = "news_app";
    public static final String GALREREL_ACCOUNT_ID = "2256";

    /* Categories. */
    public static final long MAIN_HP_CATEGORY_ID = GraphQLCategories.MAIN_HP;
    public static final long MAIN_FLASH_CATEGORY_ID = GraphQLCategories.FLASH_NEWS;
    public static final long MAIN_FAVOURITE_CATEGORY_ID = GraphQLCategories.FAVOURITES;
    public static final long MAIN_PUSH_DEEP_LINK_CATEGORY_ID = GraphQLCategories.PUSH_DEEP_LINK;
    /** Home items of these types are not stored. */
    public static final List<HPItemType> DISALLOWED_HP_ITEM_TYPES = new ArrayList<>();
    public static String SECTION_DEFAULT_RANKING_TYPE = "default";
    public static String TOPIC_DEFAULT_RANKING_TYPE = "default";

    /* Push topics. */
    public static final String GCM_PREFIX_AUTHORS = "graphql_authors_";
    public static final String GCM_PREFIX_CHEFS = "graphql_chefs_";
    public static final String GCM_PREFIX_HOT_TAGS = "graphql_hottags_";
    public static final String GCM_PREFIX_KEYWORDS = "graphql_keyword_";
    public static final String GCM_PREFIX_EVENTS = "graphql_event_";
    public static final String GCM_PREFIX_LIVE_POST = "graphql_fig_livetext_";
    public static final String GCM_PREFIX_PODCAST = "graphql_podcast_";
    public static final String GCM_PREFIX_SERIES = "graphql_serie_";
    public static final String GCM_SUBSCRIBE_SUMMARY = "graphql_page_summary";
    public static final String GCM_SUBSCRIBE_GAZETTE = "graphql_page_gazette";
    /** Activities a push may open, by push type, and which of them this app has: the deep link tables. */
    public static final String[] GCM_PUSH_CLASSES = evdarix.milibrisreader.AppConstants.activityNames;
    public static final boolean[] GCM_PUSH_CLASSES_AVAILABLE = evdarix.milibrisreader.AppConstants.deeplinkFlags;

    /* Formats and resource tables. */
    public static final String CHAR_FENBELIX_PREMIUM = "\u00a0<font color=#e9b528>₺</font>";
    /** Text size in sp and line spacing in sp, by font size index. */
    public static final int[][] FONT_SIZES = {{16, 2}, {18, 2}, {20, 2}, {22, 2}, {26, 2}, {30, 2}};
    public static final int[] DIAPORAMA_FLIPPER_IMAGE_IDS = {R.id.image_1, R.id.image_2, R.id.image_3};
    /** Restricted-content colours and login buttons, by layout variant v1 to v4. */
    public static final int[] RESTRICTED_BACKGROUND = {R.color.article_restricted_v1_background, R.color.article_restricted_v2_background, R.color.article_restricted_v3_background, R.color.article_restricted_v4_background};
    public static final int[] RESTRICTED_TEXT = {R.color.article_restricted_v1_main_text, R.color.article_restricted_v2_main_text, R.color.article_restricted_v3_main_text, R.color.article_restricted_v4_main_text};
    public static final int[] RESTRICTED_LOGIN_BACKGROUND = {R.drawable.new_button_premium_login_v1, R.drawable.new_button_premium_login_v2, R.drawable.new_button_premium_login_v3, R.drawable.new_button_premium_login_v4};
    public static final SimpleDateFormat HOUR_FORMAT = new SimpleDateFormat("HH:mm", Locale.FRANCE);
    public static final SimpleDateFormat ARTICLE_LIVE_POST_DATE_FORMAT = new SimpleDateFormat("EEEE dd MMMM", Locale.FRANCE);
    public static final SimpleDateFormat PODCAST_DATE_FORMAT = new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE);
    public static final SimpleDateFormat PODCAST_PUBLISHED_DATE_FORMAT = new SimpleDateFormat("dd MMMM yyyy", Locale.FRANCE);
    public static final SimpleDateFormat SUBSCRIPTION_START_DATE_FORMAT = new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE);
    public static final SimpleDateFormat DOWNLOAD_ALL_FORMAT = new SimpleDateFormat("dd/MM/yyyy 'à' HH:mm", Locale.FRANCE);
    public static final SimpleDateFormat ADS_TOPIC_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.FRANCE);
    public static final SimpleDateFormat ARTICLE_WS_DATA_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);

    static {
        ARTICLE_WS_DATA_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /* Configuration and device. */
    public static Configuration sConfiguration = new Configuration();
    public static FirebaseRemoteConfig sFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    public static final ArrayList<Newsletter> NEWSLETTERS = new ArrayList<>();
    public static List<TagFamily> sTagsFamily;
    public static List<KeywordFamily> sKeywordsFamily;
    public static final HashMap<Long, String> sAdsCategories = new HashMap<>();
    public static boolean sIsTabletVersion;
    public static boolean sIsTabletDevice;
    public static boolean isMainActivityInStack;
    public static int sStoppedActivitiesCounter;
    public static int sBrightcoveVideoCounter;
    public static String sDeviceId;
    public static String sIdfa;
    public static String sAppSetId;
    public static int sAppSetScope;
    public static String sUserAgent;
    public static String sUserAgentAppName;
    public static String sUserAgentAppVersion;
    public static boolean sCanCheckIp = true;
    public static CheckIpData sCheckIpData;
    /** What is playing, for the cast and lock screen controls. */
    public static MediaDescriptionCompat sMediaDescription;

    /* Consent. */
    public static AppConsent sAppConsent;
    public static String sConsentString;
    public static String sPurposeConsent;
    public static int sPurposeCmpSdkId;

    /* Account and subscription. */
    public static User sUser;
    public static String sAgoraToken;
    public static String sAgoraRefreshToken;
    public static long sAgoraExpirationTimestamp;
    public static boolean sIsPremiumSubscription;
    public static boolean sIsPremiumSubscriptionAutoRenew;
    public static int sPremiumLevelFromSubscription;
    public static boolean sIsPremiumSubscriptionWithGoogle;
    public static int sPremiumSubscriptionWithGoogleLevel;
    public static boolean sIsPremiumHidingAds = true;
    public static boolean sIsLevelAccessEnoughToCreatePremiumAccount;
    public static long sPremiumSubscriptionStartDate;
    public static long sInAppPremiumSubscriptionLastActiveDate;
    public static String sPremiumSubscriptionJson;
    public static boolean sWasAtAnyMomentSubscriber;
    public static boolean sIsPreviousSubscriber;
    public static long sPreviousSubscribeEndTimestamp;
    public static boolean sWasWinBackSubscription;
    public static boolean sIsArticleRestricted = true;
    public static FlashOfferSubscriptionItem sSpecialSubscriptionOffer;
    public static final HashMap<String, SubscriptionInfo> sSubscriptionInfo = new HashMap<>();

    private static String server(String name, String fallback) {
        return System.getProperty("fenbelix." + name + ".server", fallback);
    }
}
