/*
 * Defines the shared vocabulary for analytics reporting as static fields and nothing else. There
 * are integer event-type codes named TYPE_, string parameter keys in two spellings (FIREBASE_
 * mostly camelCase, PARAM_ snake_case), three VIDEO_TYPE_ string values and eight ADJUST_ token
 * strings. The class has no methods. Callers read these fields and pass the values on, so the only
 * values here that can change while the app runs are the eight non-final ADJUST_ fields. The int
 * codes are loosely grouped so that related names share a thousands block. Checked one by one, no
 * two TYPE_ codes in the class share a value.
 */
package fr.fentefen.lefigarov3;

/**
 * Every member is static, so callers reach the fields through the class name. The class is not
 * final and keeps the default public constructor, so it can be instantiated, but an instance would
 * carry no data of its own.
 */
public class StatsConstants {

    /**
     * The eight ADJUST_ fields are public static but not final. That means they are not
     * compile-time constants: each read fetches the current value at run time, any code with
     * access may assign them, and they cannot serve as switch case labels. A new value assigned
     * here is seen by readers on their next access, not by recompiling them.
     */
    public static String ADJUST_APP_TOKEN = "ADJUST_APP_TOKEN_PLACEHOLDER";
    public static String ADJUST_3RD_RUN_TOKEN = "ADJUST_3RD_RUN_TOKEN_PLACEHOLDER";
    public static String ADJUST_2ND_RUN_TOKEN = "ADJUST_2ND_RUN_TOKEN_PLACEHOLDER";
    public static String ADJUST_SUBSCRIBE_TRY_TOKEN = "ADJUST_SUBSCRIBE_TRY_TOKEN_PLACEHOLDER";
    public static String ADJUST_SUBSCRIBE_SUCCESS_TOKEN = "ADJUST_SUBSCRIBE_SUCCESS_TOKEN_PLACEHOLDER";
    public static String ADJUST_HP_PAGE_TOKEN = "ADJUST_HP_PAGE_TOKEN_PLACEHOLDER";
    public static String ADJUST_ARTICLE_PAGE_TOKEN = "ADJUST_ARTICLE_PAGE_TOKEN_PLACEHOLDER";
    public static String ADJUST_SEARCH_PAGE_TOKEN = "ADJUST_SEARCH_PAGE_TOKEN_PLACEHOLDER";
    /**
     * A static final int with a literal initializer is a compile-time constant. javac copies its
     * value into every class that reads it, so changing a number here reaches other classes only
     * once they are recompiled as well. Such constants can also serve as switch case labels.
     */
    public static final int TYPE_NEW_INTENT = 1;
    /**
     * Declaration order says nothing about which values are taken: 31 and 32 sit beside 1 and 2
     * here. Before adding a code, search the whole class for the number. Among the small codes, 7
     * and 22 are not used anywhere in this class. A duplicate value would make two events
     * indistinguishable to any code that receives only the int.
     */
    public static final int TYPE_2ND_START_OF_APP = 31;
    public static final int TYPE_3RD_START_OF_APP = 32;
    public static final int TYPE_PUSH_OPENED = 2;
    public static final int TYPE_OPEN_EXTERNAL_APP = 3;
    public static final int TYPE_OPEN_CUSTOM_TAB = 8;
    public static final int TYPE_OPEN_WEBVIEW = 9;
    public static final int TYPE_DOWNLOAD_EXTERNAL_APP = 16;
    /**
     * This is the only code in the 8000 block, while the other ad codes (4, 5, 6) are single
     * digits. Code that classifies events by range would therefore not group it with them.
     */
    public static final int TYPE_CLOSE_ADS = 8001;
    public static final int TYPE_AD_CLICKED = 4;
    public static final int TYPE_AD_VIEWED = 5;
    public static final int TYPE_AD_FAILED = 6;
    /**
     * These two belong to the 13xxx block that runs from 13001 to 13021 further down, but they are
     * declared here, apart from the rest of that block.
     */
    public static final int TYPE_HP_ADD_FAB_PRESSED = 13010;
    public static final int TYPE_HP_KIOSK_BUTTON_PRESSED = 13011;
    /**
     * This is the only code between 200 and 999, so it belongs to no numeric group in this class.
     */
    public static final int TYPE_BURGER_MENU_PRESSED = 212;
    public static final int TYPE_FAB_PRESSED = 24;
    /**
     * These are the only String constants outside the ADJUST_, FIREBASE_ and PARAM_ prefixes.
     * Their casing is not uniform ("Vertical" against "TNT" and "VOD"), and String.equals is case
     * sensitive, so a value compared with them must match exactly.
     */
    public static final String VIDEO_TYPE_TNT = "TNT";
    public static final String VIDEO_TYPE_VERTICAL = "Vertical";
    public static final String VIDEO_TYPE_VOD = "VOD";
    /**
     * These three make up the whole 25xxx block, so the next free value in it is 25004.
     */
    public static final int TYPE_WIDGET_RADIO_VIEW = 25001;
    public static final int TYPE_WIDGET_RADIO_PLAY = 25002;
    public static final int TYPE_WIDGET_RADIO_STOP = 25003;

    // BASE ANDROID STATS
    public static final int TYPE_PROGRAM_FAVOURITE = 11005;
    /**
     * The program codes use 11001 to 11028, with 11004 and 11006 unused. They are not declared in
     * numeric order; FAVOURITE at 11005 comes first. A new program code should take one of the
     * unused values or 11029.
     */
    public static final int TYPE_PROGRAM_SEEN = 11002;
    public static final int TYPE_PROGRAM_TWITTER_SEEN = 11003;
    public static final int TYPE_PROGRAM_COMMENT = 11010;
    public static final int TYPE_PROGRAM_VOTE = 11007;
    public static final int TYPE_PROGRAM_POST_TWEET = 11001;
    public static final int TYPE_PROGRAM_LOGIN = 11009;
    public static final int TYPE_PROGRAM_SWIPE = 11023;
    public static final int TYPE_PROGRAM_SHARE = 11011;
    public static final int TYPE_PROGRAM_READ_COMMENTS = 11008;
    public static final int TYPE_PROGRAM_FILTER_ACCEPTED = 11014;
    public static final int TYPE_PROGRAM_FILTER_ADDED = 11026;
    public static final int TYPE_PROGRAM_FILTER_OPENED = 11013;
    public static final int TYPE_PROGRAM_FILTER_BUTTON_PRESSED = 11012;
    public static final int TYPE_PROGRAM_CHANNELS_SEARCH = 11015;
    public static final int TYPE_PROGRAM_CHANNELS_OPEN = 11016;
    public static final int TYPE_PROGRAM_CHANNEL_SELECTED = 11017;
    public static final int TYPE_PROGRAM_OPERATORS_OPENED = 11018;
    public static final int TYPE_PROGRAM_NOW_NOW = 11019;
    public static final int TYPE_PROGRAM_NOW_SOON = 11020;
    public static final int TYPE_PROGRAM_GUIDE = 11021;
    public static final int TYPE_PROGRAM_GUIDE_TABLET = 11022;
    public static final int TYPE_PROGRAM_HOUR_SET = 11024;
    public static final int TYPE_PROGRAM_SETUP_ALARM = 11025;
    public static final int TYPE_PROGRAM_EVENING_FIRST = 11027;
    public static final int TYPE_PROGRAM_EVENING_SECOND = 11028;

    /**
     * This is the only code in the 2xxx block.
     */
    public static final int TYPE_CONVO_OPENED = 2001;

    /**
     * The gazette block runs 3001 to 3006, but the three OPENED_ codes are declared in reverse
     * numeric order (3005, 3004, 3003). Read the literal, not the position, when matching a name
     * to a number.
     */
    public static final int TYPE_GAZETTE_VIEW = 3001;
    public static final int TYPE_GAZETTE_SLIDE = 3002;
    public static final int TYPE_GAZETTE_OPENED_YOUTUBE = 3005;
    public static final int TYPE_GAZETTE_OPENED_BRIGHTCOVE = 3004;
    public static final int TYPE_GAZETTE_OPENED_WEBVIEW = 3003;
    public static final int TYPE_GAZETTE_SHARE = 3006;

    /**
     * The media block holds 4001 to 4004 consecutively, so 4005 is the next free value.
     */
    public static final int TYPE_MEDIA_BRIGHTCOVE_ACTION = 4001;
    public static final int TYPE_MEDIA_BRIGHTCOVE_STOPPED = 4002;
    public static final int TYPE_MEDIA_DIAPORAMA_VIEWED = 4003;
    public static final int TYPE_MEDIA_VIDEO_VIEWED = 4004;

    /**
     * The 6xxx block runs 6001 to 6005. SCROLL_TO_LOAD_MORE and POST_COMMENT_VIEW lack the
     * COMMENT_ prefix of their neighbours, but their values place them in the same block.
     */
    public static final int TYPE_COMMENT_SENT_COMMENT = 6001;
    public static final int TYPE_COMMENT_OPENED = 6002;
    public static final int TYPE_SCROLL_TO_LOAD_MORE = 6003;
    public static final int TYPE_COMMENT_SUBSCRIBE_BUTTON = 6004;
    public static final int TYPE_POST_COMMENT_VIEW = 6005;

    /**
     * The horoscope codes fill 7001 to 7003 with no gaps.
     */
    public static final int TYPE_HOROSCOPE_LINK_ASTRO = 7001;
    public static final int TYPE_HOROSCOPE_SUBSCRIBE_PUSH = 7002;
    public static final int TYPE_HOROSCOPE_SEE = 7003;

    // EDISHOT
    public static final int TYPE_KIOSK_PDF_VIEW = 21001;
    /**
     * The kiosk codes run consecutively from 21001 to 21008, so 21009 is the next free value in
     * this block.
     */
    public static final int TYPE_KIOSK_WIDGET_VIEW = 21002;
    public static final int TYPE_KIOSK_SUMMARY_CLICK = 21003;
    public static final int TYPE_KIOSK_DOWNLOAD_CLICK = 21004;
    public static final int TYPE_KIOSK_OPEN_CLICK = 21005;
    public static final int TYPE_KIOSK_ARTICLE_VIEW = 21006;
    public static final int TYPE_KIOSK_CLOSE_EDITION = 21007;
    public static final int TYPE_KIOSK_CLICK_KIOSK_EDITION= 21008;

    /**
     * Most of the 13xxx home-page codes start here (13002 to 13009). 13001 is TYPE_HP_SWIPE
     * further down, and 13010 onward is split between the top of the class and the later TYPE_HP_
     * and flash-filter entries.
     */
    public static final int TYPE_HP_MA_UNE_VIEW= 13002;
    public static final int TYPE_HP_MA_UNE_LIST_VIEW = 13003;
    public static final int TYPE_HP_MA_UNE_PAGE_VIEW = 13004;
    public static final int TYPE_HP_FLASH_VIEW = 13005;
    public static final int TYPE_HP_VIEW = 13006;
    public static final int TYPE_TAG_VIEW = 13007;
    public static final int TYPE_HP_SPLASHSCREEN_VIEW = 13008;
    public static final int TYPE_HP_KIOSK_VIEW = 13009;
    /**
     * The premium codes 14008 to 14010 are declared before 14001 to 14007. Together they cover
     * 14001 to 14010 without gaps.
     */
    public static final int TYPE_PREMIUM_NEWSLETTER_BUTTON = 14008;
    public static final int TYPE_PREMIUM_PAYWALL_VIEW = 14009;
    public static final int TYPE_PREMIUM_CANCEL_SUBSCRIPTION = 14010;

    public static final int TYPE_PREMIUM_LANDING_VIEW = 14001;
    public static final int TYPE_PREMIUM_PAYWALL_SUBSCRIBE_BUTTON = 14002;
    public static final int TYPE_PREMIUM_PAYWALL_ACTIVATE_ACCOUNT_BUTTON = 14003;
    public static final int TYPE_PREMIUM_DRAWER_BUTTON = 14004;
    public static final int TYPE_PREMIUM_LANDING_TAB = 14005;
    public static final int TYPE_PREMIUM_SUBSCRIBE_HP_TOP_OFFER = 14006;
    public static final int TYPE_PREMIUM_PAYWALL_SUBSCRIBE_OFFER_BUTTON = 14007;
    /**
     * These three subscription results are consecutive small codes, 10 to 12, and are unrelated by
     * value to the 10xxx livescore block that follows. The digits look alike but the ranges do not
     * overlap.
     */
    public static final int TYPE_SUBSCRIPTION_TRY = 10;
    public static final int TYPE_SUBSCRIPTION_SUCCESSFUL = 11;
    public static final int TYPE_SUBSCRIPTION_FAILURE = 12;

    public static final int TYPE_HP_SWIPE= 13001;

    /**
     * The sixteen livescore codes run from 10001 to 10016 in declaration order, so 10017 is the
     * next free value here.
     */
    public static final int TYPE_LIVESCORE_RESULTS_CALENDAR_VIEW= 10001;
    public static final int TYPE_LIVESCORE_SEARCH_COMPETITION_VIEW= 10002;
    public static final int TYPE_LIVESCORE_SEARCH_RANKING_VIEW= 10003;
    public static final int TYPE_LIVESCORE_MATCH_SHEET_VIEW= 10004;
    public static final int TYPE_LIVESCORE_MATCH_COMPOSITION_VIEW= 10005;
    public static final int TYPE_LIVESCORE_MATCH_STATS_VIEW= 10006;
    public static final int TYPE_LIVESCORE_MATCH_RANKING_VIEW= 10007;
    public static final int TYPE_LIVESCORE_MATCH_COMMENTS_VIEW= 10008;
    public static final int TYPE_LIVESCORE_LEAGUE_CALENDAR_VIEW = 10009;
    public static final int TYPE_LIVESCORE_LEAGUE_RANKING_VIEW = 10010;
    public static final int TYPE_LIVESCORE_TEAM_CALENDAR_VIEW = 10011;
    public static final int TYPE_LIVESCORE_TEAM_SELECTED_VIEW = 10012;
    public static final int TYPE_LIVESCORE_TEAM_ADD_VIEW = 10013;
    public static final int TYPE_LIVESCORE_TEAM_SEARCH_VIEW = 10014;
    public static final int TYPE_LIVESCORE_MA_UNE_ADD_TEAM = 10015;
    public static final int TYPE_LIVESCORE_MA_UNE_ADD_SPORT = 10016;

    /**
     * The podcast codes run without gaps from 26001 to 26020, matching their declaration order, so
     * a new podcast code would be 26021.
     */
    public static final int TYPE_PODCAST_PLAY = 26001;
    public static final int TYPE_PODCAST_PAUSE = 26002;
    public static final int TYPE_PODCAST_RESUME = 26003;
    public static final int TYPE_PODCAST_FULL_SCREEN = 26004;
    public static final int TYPE_PODCAST_CLOSE_FULL_SCREEN = 26005;
    public static final int TYPE_PODCAST_SNOOZE_TIMER = 26006;
    public static final int TYPE_PODCAST_CAST = 26007;
    public static final int TYPE_PODCAST_FOLLOW = 26008;
    public static final int TYPE_PODCAST_UNFOLLOW = 26009;
    public static final int TYPE_PODCAST_SEGMENT_CLICK = 26010;
    public static final int TYPE_PODCAST_SHOW_MORE = 26011;
    public static final int TYPE_PODCAST_SHOW_LESS = 26012;
    public static final int TYPE_PODCAST_HP_VIEW = 26013;
    public static final int TYPE_PODCAST_SHOW_HP_VIEW = 26014;
    public static final int TYPE_PODCAST_EPISODE_DETAIL_VIEW = 26015;
    public static final int TYPE_PODCAST_BIG_PLAYER_VIEW = 26016;
    public static final int TYPE_PODCAST_RADIO_VIEW = 26017;
    public static final int TYPE_PODCAST_ONGOING_SHOW_MORE = 26018;
    public static final int TYPE_PODCAST_ONGOING_SHOW_LESS = 26019;
    public static final int TYPE_PODCAST_EPISODE_COMPLETE = 26020;

    /**
     * The push pop-up codes occupy all of the 23xxx block that is in use: 23001 to 23003.
     */
    public static final int TYPE_PUSH_POP_UP_VIEW = 23001;
    public static final int TYPE_PUSH_POP_UP_OK = 23002;
    public static final int TYPE_PUSH_POP_UP_CANCEL = 23003;

    /**
     * The welcome-pack codes are consecutive from 24001 to 24008, and no other code uses the 24xxx
     * block.
     */
    public static final int TYPE_WELCOME_PACK_STORY_VIEW = 24001;
    public static final int TYPE_WELCOME_PACK_STORY_POP_UP_VIEW = 24002;
    public static final int TYPE_WELCOME_PACK_ADVANTAGES_VIEW = 24003;
    public static final int TYPE_WELCOME_PACK_STORY_CLOSE_ACTION = 24004;
    public static final int TYPE_WELCOME_PACK_CTA_ACTION = 24005;
    public static final int TYPE_WELCOME_PACK_STORY_POP_UP_REMIND_ACTION = 24006;
    public static final int TYPE_WELCOME_PACK_STORY_POP_UP_DONT_REMIND_ACTION = 24007;
    public static final int TYPE_WELCOME_PACK_STORY_FIRST_TIME_ACTION = 24008;

    /**
     * The games block runs 1001 to 1011, except that ACHIEVEMENTS (1010) is declared before
     * LEADER_BOARD (1009). 1011 is the highest value used in this block.
     */
    public static final int TYPE_GAMES_NEW_HOME_VIEW = 1001;
    public static final int TYPE_GAMES_NEW_GAME_HP_VIEW = 1002;
    public static final int TYPE_GAMES_NEW_GAME_VIEW = 1003;
    public static final int TYPE_GAMES_NEW_GAME_ENDING_VIEW = 1004;
    public static final int TYPE_GAMES_NEW_RULES_VIEW = 1005;
    public static final int TYPE_GAMES_NEW_LIMIT_VIEW = 1006;
    public static final int TYPE_GAMES_NEW_LAUNCH_GAME_ACTION = 1007;
    public static final int TYPE_GAMES_NEW_SOUND_SETTINGS_ACTION = 1008;
    public static final int TYPE_GAMES_NEW_ACHIEVEMENTS_ACTION = 1010;
    public static final int TYPE_GAMES_NEW_LEADER_BOARD_ACTION = 1009;
    public static final int TYPE_GAMES_OPEN_FROM_HP = 1011;

    /**
     * TYPE_LOGIN_ALREADY_SUBSCRIBE_BUTTON (19) and TYPE_ALREADY_SUBSCRIBE_BUTTON (43) are two
     * distinct codes with similar names. Code that receives one of them will not treat it as the
     * other.
     */
    public static final int TYPE_LOGIN_USER = 17;
    public static final int TYPE_LOGIN_VIEW = 18;
    public static final int TYPE_LOGIN_ALREADY_SUBSCRIBE_BUTTON = 19;
    public static final int TYPE_ALREADY_SUBSCRIBE_BUTTON = 43;
    public static final int TYPE_FORGOT_LOGIN_BUTTON = 20;
    public static final int TYPE_FAVOURITE_VIEW = 21;
    public static final int TYPE_P2R = 23;
    public static final int TYPE_SEARCH_VIEW = 25;
    public static final int TYPE_SEARCH_RESULT = 26;
    public static final int TYPE_MENU_VIEW = 41;
    public static final int TYPE_SKIP_ON_BOARDING= 42;
    public static final int TYPE_ON_BOARDING_VIEW = 44;

    /**
     * This single code sits among the small general codes. Its value 56 falls between
     * TYPE_MODIFY_PUSH_FREQUENCY (55) and TYPE_RECIPE_BY_DISH_TYPE (57), which are declared near
     * the end of the class.
     */
    public static final int TYPE_SCREEN_VIEW = 56;

    /**
     * The article codes here span 9001 to 9010, with 9006 unused. 9012 to 9014 appear further
     * down, and 9011 is unused.
     */
    public static final int TYPE_ARTICLE_SWIPE = 9001;
    public static final int TYPE_ARTICLE_SCROLL_TO_END = 9002;
    public static final int TYPE_ARTICLE_SEEN = 9003;
    public static final int TYPE_ARTICLE_TAG_SUBSCRIBE= 9004;
    public static final int TYPE_ARTICLE_AUTHOR_SUBSCRIBE = 9005;
    public static final int TYPE_ARTICLE_COMMENT = 9007;
    public static final int TYPE_ARTICLE_SHARE= 9008;
    public static final int TYPE_ARTICLE_FAVOURITE = 9009;
    /**
     * Unlike its neighbours, this article code has five digits: 90042. It continues the 90014 to
     * 90041 run declared near the end of the class rather than the 9001 to 9010 run around it.
     */
    public static final int TYPE_ARTICLE_FAVOURITE_SIMPLE = 90042;
    public static final int TYPE_ARTICLE_LINK_RECIPE = 9010;

    /**
     * These small codes scatter across 37 to 60, interleaved with two from the 20xxx block. Their
     * order in the source follows neither numeric value nor name.
     */
    public static final int TYPE_SEE_GOLF_RESULTS= 37;
    public static final int TYPE_SHARE= 46;
    public static final int TYPE_COPY_LINK = 47;
    public static final int TYPE_DAILY_QUIZ_ANSWER= 45;
    public static final int TYPE_DAILY_QUIZ_REDIRECT_TO_ANSWER= 52;
    /**
     * The 20xxx block is split over several places in the class: 20003 to 20006, 20008 to 20016,
     * and 20019 to 20030. 20007, 20017 and 20018 are not used.
     */
    public static final int TYPE_CLICK_TAPBAR_SUBSCRIBE_BUTTON = 20006;
    public static final int TYPE_HEADER_LIVE_LOGO = 20003;
    public static final int TYPE_CLICK_MY_SAVED_ARTICLES= 59;
    public static final int TYPE_DISPLAY_MODAL_ARTICLE_PUSH = 60;
    public static final int TYPE_DISPLAY_WIDGET = 58;

    /**
     * These two codes, 15 and 14, fill gaps in the small range between 13 (TYPE_GENERAL_SLIDE) and
     * 16 (TYPE_DOWNLOAD_EXTERNAL_APP).
     */
    public static final int TYPE_EXTERNAL_LINK = 15;
    public static final int TYPE_PUSH_SUBSCRIBE = 14;

    /**
     * The values 48 to 50 are declared here out of order, with 49 first.
     */
    public static final int TYPE_SCREEN_SHOOT_TAKEN = 49;
    public static final int TYPE_CLICK_NAVIGATION = 48;
    public static final int TYPE_CLICK_ACTION = 50;

    public static final int TYPE_SEARCH_TAG = 39;
    public static final int TYPE_MAIN_NOTIFICATION_SWITCH= 40;
    public static final int TYPE_LAST_SWIPE = 36;
    public static final int TYPE_GENERAL_SLIDE = 13;
    public static final int TYPE_LOGOUT_ACTION = 34;
    public static final int TYPE_LOGOUT_VIEW = 33;
    /**
     * The keyword codes cover 27001 to 27010. PAGE_VIEW (27007) is declared first, so the source
     * order again differs from the numeric order.
     */
    public static final int TYPE_KEYWORDS_PAGE_VIEW = 27007;
    public static final int TYPE_KEYWORDS_ADD_TO_MY_STARS = 27001;
    public static final int TYPE_KEYWORDS_DELETE_FROM_MY_STARS = 27002;
    public static final int TYPE_KEYWORDS_SEARCH_STARS = 27003;
    public static final int TYPE_KEYWORDS_SELECT_STAR = 27004;
    public static final int TYPE_KEYWORDS_UNSELECT_STAR = 27005;
    public static final int TYPE_KEYWORDS_VALIDATE_BUTTON = 27006;
    public static final int TYPE_KEYWORDS_KEYWORD_VIEW= 27008;
    public static final int TYPE_KEYWORDS_FOLLOW_KEYWORD = 27009;
    public static final int TYPE_KEYWORDS_UNFOLLOW_KEYWORD = 27010;

    /**
     * The rate-me codes fill 5001 to 5005. The comment codes that follow (20008 to 20013) belong
     * to the separate 20xxx block, not to a 5xxx one.
     */
    public static final int TYPE_RATE_ME_WIDGET_VIEW = 5001;
    public static final int TYPE_RATE_ME_WIDGET_VOTE= 5002;
    public static final int TYPE_RATE_ME_WIDGET_FEEDBACK = 5003;
    public static final int TYPE_RATE_ME_WIDGET_CLOSE= 5004;
    public static final int TYPE_RATE_ME_VIEW_RATE= 5005;
    public static final int TYPE_COMMENTS_BUTTON= 20008;
    public static final int TYPE_COMMENTS_BUTTON_WRITE = 20009;
    public static final int TYPE_COMMENTS_REPLY = 20010;
    public static final int TYPE_COMMENTS_REPORT= 20011;
    public static final int TYPE_COMMENTS_REPORT_SUCCESS= 20012;
    public static final int TYPE_COMMENTS_SUCCESS = 20013;
    /**
     * These three continue the 20xxx run directly: 20014 to 20016.
     */
    public static final int TYPE_HEADER_TAG_MA_UNE_BUTTON = 20014;
    public static final int TYPE_MA_UNE_ADD_BUTTON = 20015;
    public static final int TYPE_MA_UNE_ADD_SUCCESS = 20016;

    /**
     * The FIREBASE_ entries are parameter key names, not event codes. Where a FIREBASE_ literal
     * equals a PARAM_ literal, for example "url", "error", "type", "value" and "video_id", both
     * names refer to the same interned String object, because compile-time constant strings are
     * interned. So == and equals agree for such a pair.
     */
    public static final String FIREBASE_GRAPHQL_ID = "gId";
    public static final String FIREBASE_REMOTE_ID = "remoteId";
    public static final String FIREBASE_OPEN_TYPE = "openType";
    public static final String FIREBASE_PAGE_NAME = "pageName";
    public static final String FIREBASE_GAME_LABEL = "gameLabel";
    public static final String FIREBASE_BUTTON_ACTION = "button_action";
    public static final String FIREBASE_CLICK_TEXT = "click_text";
    public static final String FIREBASE_TYPE = "type";
    public static final String FIREBASE_FEATURE = "feature";
    public static final String FIREBASE_FEATURE_DETAILS = "feature_details";
    public static final String FIREBASE_SCROLL_TYPE = "scroll_type";
    /**
     * The FIREBASE_ spellings drop the underscore ("level1"), while the PARAM_ spellings keep it
     * ("level_1"). A key copied between the two families must be rewritten, not reused.
     */
    public static final String FIREBASE_LEVEL_1 = "level1";
    public static final String FIREBASE_LEVEL_2 = "level2";
    public static final String FIREBASE_LEVEL_3 = "level3";
    public static final String FIREBASE_SOURCE = "source";
    public static final String FIREBASE_VALUE = "value";
    public static final String FIREBASE_POSITION = "position";
    /**
     * Three tag keys are defined here, while PARAM_ defines only tag_1 and tag_2, so the third tag
     * has no snake_case counterpart in this class.
     */
    public static final String FIREBASE_TAG_1 = "tag1";
    public static final String FIREBASE_TAG_2 = "tag2";
    public static final String FIREBASE_TAG_3 = "tag3";
    public static final String FIREBASE_ARTICLE_LINKED_LEVEL = "linkedLevel";
    public static final String FIREBASE_AUTHOR = "author";
    public static final String FIREBASE_PUSH_TITLE = "pushTitle";
    /**
     * The literal is "offer", not a form of "product id". A reader searching the sent keys for
     * "product" will not find this one; the key sent is whatever the literal says.
     */
    public static final String FIREBASE_PRODUCT_ID = "offer";
    public static final String FIREBASE_PUSH_ID = "pushId";
    public static final String FIREBASE_PUSH_FORMAT = "pushFormat";
    public static final String FIREBASE_PUSH_CHANNEL = "pushChannel";
    public static final String FIREBASE_PUSH_SOURCE = "pushSource";
    public static final String FIREBASE_PUSH_DATE = "pushDate";
    public static final String FIREBASE_PUSH_HOUR = "pushHour";
    public static final String FIREBASE_SHARE_TYPE = "shareType";
    /**
     * The constant is named EVENT_NAME but its key is "eventLabel". PARAM_EVENT_NAME uses
     * "event_name", so the two families do not line up word for word here.
     */
    public static final String FIREBASE_EVENT_NAME = "eventLabel";
    public static final String FIREBASE_ERROR = "error";
    public static final String FIREBASE_HOUR = "hour";
    public static final String FIREBASE_URL = "url";
    public static final String FIREBASE_LIVESCORE_SPORT_TYPE = "sportType";
    public static final String FIREBASE_LIVESCORE_CHAMPIONSHIP = "championship";
    public static final String FIREBASE_LIVESCORE_MATCH = "match";
    public static final String FIREBASE_LIVESCORE_TEAM = "teamName";
    /**
     * The livescore ranking key is "classementType", distinct from FIREBASE_RANKING_TYPE
     * ("rankingType") declared below. Which key a value lands under depends on which constant the
     * caller picks.
     */
    public static final String FIREBASE_LIVESCORE_RANKING_TYPE = "classementType";
    public static final String FIREBASE_LIVESCORE_MATCH_DATE = "matchDate";
    public static final String FIREBASE_LIVESCORE_MATCH_SHEET_ID = "matchsheetId";
    public static final String FIREBASE_LIVESCORE_CALENDAR_MONTH = "calendarMonth";
    public static final String FIREBASE_LIVESCORE_MATCH_DAY = "matchDay";
    public static final String FIREBASE_LIVESCORE_COMMENT_TYPE = "commentType";
    public static final String FIREBASE_MAX_BENEFICIARIES = "maxBeneficiaries";
    public static final String FIREBASE_REMAINING_BENEFICIARIES_COUNT = "remainingBeneficiariesCount";

    public static final String FIREBASE_GAME_TYPE = "gameType";
    public static final String FIREBASE_GAME_STATE = "gameState";

    public static final String FIREBASE_POSTAL_CODE = "zipCode";
    public static final String FIREBASE_NEWSLETTER_TITLE = "newsletterTitle";
    public static final String FIREBASE_NAME = "name";
    public static final String FIREBASE_EDITION_ID = "editionId";
    public static final String FIREBASE_KIOSK_PUBLICATION_DATE = "publicationDate";
    public static final String FIREBASE_RATING = "rating";
    public static final String FIREBASE_ARTICLE_CONTENT_STATE = "articleContentState";
    public static final String FIREBASE_ARTICLE_TYPE = "articleType";
    public static final String FIREBASE_ARTICLE_CONTENT_TYPE = "articleContentType";
    public static final String FIREBASE_ARTICLE_TITLE = "articleTitle";
    /**
     * The word order is reversed ("idArticle"), unlike the other article keys such as
     * "articleTitle" and "articleType".
     */
    public static final String FIREBASE_ARTICLE_ID = "idArticle";
    public static final String FIREBASE_ARTICLE_LENGTH = "articleLength";
    public static final String FIREBASE_RANKING_TYPE = "rankingType";
    public static final String FIREBASE_HOROSCOPE_SIGN = "signName";
    public static final String FIREBASE_HOROSCOPE_PERIOD = "signPeriod";
    public static final String FIREBASE_HOROSCOPE_TYPE = "signType";
    public static final String FIREBASE_AUTHOR_NAME = "authorName";
    /**
     * These two use snake_case and match PARAM_PODCAST_TITLE and PARAM_EPISODE_TITLE exactly, so
     * they share the interned literal.
     */
    public static final String FIREBASE_PODCAST_TITLE = "podcast_title";
    public static final String FIREBASE_EPISODE_TITLE = "episode_title";

    public static final String FIREBASE_APP_STATUS = "appStatus";
    public static final String FIREBASE_APP_ID = "appId";
    public static final String FIREBASE_APP_NAME = "appName";
    public static final String FIREBASE_DATE = "date";
    public static final String FIREBASE_CONTENT_TYPE = "contentType";
    public static final String FIREBASE_CONTENT_NAME= "contentName";
    public static final String FIREBASE_VIDEO_PLAY_LENGTH= "videoPlayLength";

    public static final String FIREBASE_INSEE_CODE= "inseeCode";
    public static final String FIREBASE_ELECTION_NAME = "electionName";
    public static final String FIREBASE_ELECTION_TYPE= "electionType";

    /**
     * The recipe keys are spelled as written: "receipeName" and "receipeStepName" beside
     * "recipeTitle". Keys match by exact string, so a text search for "recipe" misses the first
     * two.
     */
    public static final String FIREBASE_RECIPE_NAME = "receipeName";
    public static final String FIREBASE_RECIPE_STEP_NAME = "receipeStepName";
    public static final String FIREBASE_RECIPE_CHEF_NAME = "chefName";
    public static final String FIREBASE_RECIPE_TITLE = "recipeTitle";
    public static final String FIREBASE_RECIPE_NOTE_VALUE = "noteValue";
    public static final String FIREBASE_RECIPE_BOOKLET_NAME = "bookletName";

    public static final String FIREBASE_CHURN_OFFER = "churnOffer";

    public static final String FIREBASE_QUERY = "query";

    public static final String FIREBASE_ONBOARDING_SLUG = "onboardingSlug";
    public static final String FIREBASE_ONBOARDING_FIRST_LAUNCH = "onboardingFirstLaunch";
    public static final String FIREBASE_ONBOARDING_POSITION = "onboardingPosition";
    public static final String FIREBASE_ONBOARDING_SEQUENCE_NUMBER = "onboardingSequenceNumber";

    public static final String FIREBASE_PAGE_CATEGORY = "pageCategory";
    public static final String FIREBASE_PAGE_VALUE = "pageValue";
    /**
     * The name carries a PLEIADS_ prefix, but the key is the generic "contentId". Its PARAM_
     * counterpart is PARAM_CONTENT_ID ("content_id").
     */
    public static final String FIREBASE_PLEIADS_CONTENT_ID = "contentId";
    public static final String FIREBASE_WIDGET_VALUE = "widgetValue";
    public static final String FIREBASE_TOPIC_VALUE = "topicValue";

    public static final String FIREBASE_PAYWALL_TYPE = "paywallType";
    public static final String FIREBASE_PAYWALL_HEIGHT = "paywallHeight";
    public static final String FIREBASE_PAYWALL_WORDING = "paywallWording";

    public static final String FIREBASE_STORY_ID = "storyId";
    public static final String FIREBASE_STORY_CARD_ID = "storyCardId";
    public static final String FIREBASE_STORY_TITLE = "storyTitle";

    /**
     * The video keys break the camelCase pattern of this family and equal the PARAM_VIDEO_
     * literals one for one, with "video_id" among them.
     */
    public static final String FIREBASE_VIDEO_TYPE= "video_type";
    public static final String FIREBASE_VIDEO_TITLE= "video_title";
    public static final String FIREBASE_VIDEO_DURATION= "video_duration";
    public static final String FIREBASE_VIDEO_URL= "video_url";
    public static final String FIREBASE_VIDEO_CURRENT_TIME= "video_current_time";
    public static final String FIREBASE_VIDEO_ID= "video_id";

    public static final String FIREBASE_SERIE_TITLE= "serieTitle";
    public static final String FIREBASE_EPISODE_RANK = "serieEpisodeRank";
    public static final String FIREBASE_SOUND_STATUS= "soundStatus";

    public static final String FIREBASE_FLASH_CATEGORY= "flashCategory";
    public static final String FIREBASE_LIVE_CATEGORY= "liveCategory";
    public static final String FIREBASE_LIVE_STATUS= "liveStatus";
    public static final String FIREBASE_LIVE_TITLE= "liveTitle";

    /**
     * This one is camelCase ("videoFormat"), while PARAM_VIDEO_FORMAT is "video_format". The two
     * families differ here even though the video keys just above do not.
     */
    public static final String FIREBASE_VIDEO_FORMAT = "videoFormat";

    public static final String FIREBASE_SUBSCRIPTION_NAME = "subscriptionName";

    /**
     * "publishedOn" is a different key from FIREBASE_KIOSK_PUBLICATION_DATE ("publicationDate"),
     * so two publication-date keys coexist in this family.
     */
    public static final String FIREBASE_PUBLICATION_DATE = "publishedOn";
    public static final String FIREBASE_MODIFICATION_DATE = "modifiedOn";

    public static final String FIREBASE_LINK_URL = "link_url";
    public static final String FIREBASE_TAB_NAME = "tabName";

    public static final String FIREBASE_PLEIADS_ID = "pleiadsId";
    /**
     * The key is spelled "blocType", while PARAM_BLOCK_TYPE uses "block_type". Both spellings
     * appear as written.
     */
    public static final String FIREBASE_PLEIADS_BLOC_TYPE = "blocType";
    public static final String FIREBASE_PLEIADS_TIME_SPENT = "timeSpent";
    public static final String FIREBASE_PLEIADS_SUM_OF_BRICKS = "sumOfBricks";
    public static final String FIREBASE_PLEIADS_VIDEO_ACTION = "videoAction";
    public static final String FIREBASE_PLEIADS_NAME = "pleiadsName";
    public static final String FIREBASE_PLEIADS_SOURCE = "pleiadsSource";
    public static final String FIREBASE_PLEIADS_BRICK_NUMBER = "brickNumber";
    public static final String FIREBASE_PLEIADS_LINK_TYPE = "linkType";
    public static final String FIREBASE_PLEIADS_LINK_VALUE = "linkValue";
    /**
     * "videoId" is separate from FIREBASE_VIDEO_ID ("video_id"). A value stored under one is not
     * found under the other.
     */
    public static final String FIREBASE_PLEIADS_VIDEO_ID = "videoId";

    public static final String FIREBASE_PROGRAM_TYPE = "programType";
    public static final String FIREBASE_PROGRAM_CHANNEL_NAME = "channelName";

    public static final String FIREBASE_PROGRAM_CHANNEL_ID = "channelId";
    public static final String FIREBASE_PROGRAM_TV_GROUP_NAME = "tvgroupName";

    public static final String FIREBASE_SPORT = "sport";

    public static final String FIREBASE_LOCATION = "location";
    public static final String FIREBASE_MERCHANT_BRANDING = "merchantBranding";

    public static final String FIREBASE_PARTNER_NAME= "partnerName";
    public static final String FIREBASE_PARTNER_LOCATION= "partnerLocation";
    //Ecommerce
    public static final String FIREBASE_PRODUCT_TITLE = "productTitle";

    /**
     * "ean" is identical in both families, as is FIREBASE_LOCATION's "location".
     */
    public static final String FIREBASE_EAN = "ean";

    /**
     * From here the PARAM_ keys use snake_case. Several of them (url, error, date, value, type,
     * query, source, hour, position) equal their FIREBASE_ counterparts exactly.
     */
    public static final String PARAM_ARTICLE = "article";
    public static final String PARAM_URL = "url";
    public static final String PARAM_ERROR = "error";
    public static final String PARAM_LOCAL_ID = "local_id";
    public static final String PARAM_REMOTE_ID = "remote_id";
    public static final String PARAM_NUMBER = "number";
    public static final String PARAM_TITLE = "title";
    public static final String PARAM_CATEGORY_NAME = "category_name";
    public static final String PARAM_ID = "id";
    public static final String PARAM_NAME = "name";
    public static final String PARAM_SLIDE_TAG = "slide_tag";
    public static final String PARAM_SHOW_TITLE = "show_title";
    public static final String PARAM_PHOTO_ITEM = "photo_item";
    public static final String PARAM_VIDEO_DATA = "video_data";
    public static final String PARAM_COMMENTS_PAGE = "comments_page";
    public static final String PARAM_SUB_CATEGORY_NAME = "sub_category_name";
    public static final String PARAM_MAIN_CATEGORY_NAME = "main_category_name";
    /**
     * "screen_name" has no FIREBASE_ counterpart; the nearest FIREBASE_ key is "pageName"
     * (FIREBASE_PAGE_NAME), which matches PARAM_PAGE_NAME ("page_name") below rather than this
     * one.
     */
    public static final String PARAM_SCREEN_NAME = "screen_name";

    public static final String PARAM_APP_ID = "app_id";
    public static final String PARAM_APP_NAME = "app_name";
    public static final String PARAM_APP_STATUS = "app_status";
    public static final String PARAM_DATE = "date";
    public static final String PARAM_VALUE = "value";
    public static final String PARAM_WIDGET_VALUE = "widget_value";
    public static final String PARAM_BUTTON_ACTION = "button_action";
    public static final String PARAM_SCROLL_TYPE = "scroll_type";
    /**
     * Only two tag keys exist in this family, tag_1 and tag_2, against three in the FIREBASE_
     * family.
     */
    public static final String PARAM_TAG_1= "tag_1";
    public static final String PARAM_TAG_2 = "tag_2";
    public static final String PARAM_POSITION = "position";
    /**
     * The four ad keys exist only under PARAM_. PARAM_AD_PLACEMENT_ID drops the ad_ prefix from
     * its literal ("placement_id").
     */
    public static final String PARAM_AD_TYPE = "ad_type";
    public static final String PARAM_AD_PROVIDER = "ad_provider";
    public static final String PARAM_AD_ERROR_CODE = "ad_error_code";
    public static final String PARAM_AD_PLACEMENT_ID = "placement_id";
    public static final String PARAM_EVENT_NAME = "event_name";
    public static final String PARAM_QUERY = "query";
    public static final String PARAM_IS_FLASH = "is_flash";
    public static final String PARAM_FLASH_NAME = "flash_name";
    public static final String PARAM_FAVOURITE_VIEWS= "favourite_views";
    public static final String PARAM_FAVOURITE_ARTICLES= "favourite_articles";
    public static final String PARAM_INTENT_URI= "intent_uri";
    public static final String PARAM_NEWSLETTER_TITLE= "newsletter_title";
    public static final String PARAM_POSTAL_CODE= "postal_code";
    public static final String PARAM_ARTICLE_URL = "article_url";
    public static final String PARAM_GTM_TITLE = "gtm_title";
    public static final String PARAM_IS_TABLET = "is_tablet";
    public static final String PARAM_LOGIN_FROM = "login_from";
    public static final String PARAM_IS_TOPIC = "is_topic";
    public static final String PARAM_ARTICLE_TYPE = "article_type";
    public static final String PARAM_ARTICLE_CONTENT_TYPE = "article_content_type";
    public static final String PARAM_ARTICLE_TITLE = "article_title";
    public static final String PARAM_ARTICLE_BASE = "article_base";
    public static final String PARAM_IS_SLIDE_RIGHT = "is_slide_right";
    public static final String PARAM_CONTENT_TYPE = "content_type";
    public static final String PARAM_CONTENT_NAME= "content_name";
    public static final String PARAM_VIDEO_URL= "video_url";
    public static final String PARAM_VIDEO_CURRENT_TIME= "video_current_time";
    public static final String PARAM_VIDEO_DURATION= "video_duration";
    public static final String PARAM_VIDEO_TITLE= "video_title";
    public static final String PARAM_VIDEO_FORMAT = "video_format";
    public static final String PARAM_VIDEO_TYPE= "video_type";
    public static final String PARAM_VIDEO_ID= "video_id";
    public static final String PARAM_VIDEO_PLAY_LENGTH= "video_play_length";

    public static final String PARAM_PODCAST_TITLE= "podcast_title";
    public static final String PARAM_SERIE_TITLE= "serie_title";
    public static final String PARAM_EPISODE_TITLE= "episode_title";
    public static final String PARAM_SERIE_EPISODE_RANK = "serie_episode_rank";
    public static final String PARAM_SOUND_STATUS = "sound_status";
    public static final String PARAM_TAG = "tag";

    public static final String PARAM_PLAYER_IS_PLAYING = "is_playing";
    public static final String PARAM_PLAYER_POSITION = "player_position";

    public static final String PARAM_PUSH_ID = "push_id";
    public static final String PARAM_PUSH_FORMAT = "push_format";
    public static final String PARAM_PUSH_CHANNEL = "push_channel";
    public static final String PARAM_PUSH_SOURCE = "push_source";
    public static final String PARAM_PUSH_DATE = "push_date";
    public static final String PARAM_PUSH_HOUR = "push_hour";
    public static final String PARAM_PUSH_TITLE = "push_title";
    /**
     * "push_title_new" and "push_title" are separate keys. Setting one does not set the other.
     */
    public static final String PARAM_PUSH_TITLE_NEW = "push_title_new";

    public static final String PARAM_TYPE = "type";
    public static final String PARAM_OPEN_TYPE = "open_type";
    public static final String PARAM_FEATURE = "feature";
    public static final String PARAM_FEATURE_DETAILS = "feature_details";

    public static final String PARAM_LEVEL_1 = "level_1";
    public static final String PARAM_LEVEL_2 = "level_2";
    public static final String PARAM_HOUR = "hour";
    public static final String PARAM_AUTHOR_NAME = "author_name";
    public static final String PARAM_PUBLICATION_DATE = "publication_date";

    public static final String PARAM_LINK_URL = "link_url";
    public static final String PARAM_TAB_NAME = "tab_name";

    public static final String PARAM_LIVESCORE_SPORT_TYPE = "livescore_sport_type";
    public static final String PARAM_LIVESCORE_CHAMPIONSHIP = "livescore_championship";
    public static final String PARAM_LIVESCORE_RANKING_TYPE = "livescore_ranking_type";
    public static final String PARAM_LIVESCORE_MATCH_DATE = "livescore_match_date";
    public static final String PARAM_LIVESCORE_MATCH_DAY = "livescore_match_day";
    public static final String PARAM_LIVESCORE_TEAM = "livescore_team";
    public static final String PARAM_LIVESCORE_MONTH = "livescore_month";
    public static final String PARAM_LIVESCORE_MATCH = "livescore_match";
    /**
     * The keys in this livescore group all carry a "livescore_" prefix in their literal.
     * PARAM_RANKING_TYPE and PARAM_SPORT below do not, so they are distinct keys from
     * PARAM_LIVESCORE_RANKING_TYPE and any sport key.
     */
    public static final String PARAM_LIVESCORE_MATCH_BUNDLE = "livescore_match_bundle";
    public static final String PARAM_LIVESCORE_COMMENT_TYPE = "livescore_comment_type";
    public static final String PARAM_RANKING_TYPE = "ranking_type";
    public static final String PARAM_SPORT = "sport";

    public static final String PARAM_HOROSCOPE_SIGN = "horoscope_sign";
    public static final String PARAM_HOROSCOPE_PERIOD= "horoscope_period";
    public static final String PARAM_HOROSCOPE_TYPE = "horoscope_type";

    public static final String PARAM_MAX_BENEFICIARIES = "max_beneficiaries";
    public static final String PARAM_REMAINING_BENEFICIARIES_COUNT = "remaining_beneficiaries_count";

    public static final String PARAM_TOPIC_VALUE = "topic_value";
    public static final String PARAM_EDITION_ID = "edition_id";

    public static final String PARAM_GRAPHQL_ID = "graphql_id";

    public static final String PARAM_SOURCE = "source";

    public static final String PARAM_PUSH_INFO = "push_info";

    public static final String PARAM_LINKED_LEVEL = "linked_level";
    public static final String PARAM_PAGE_CATEGORY = "page_category";
    public static final String PARAM_PAGE_NAME = "page_name";
    public static final String PARAM_PAGE_VALUE = "page_value";
    public static final String PARAM_CONTENT_ID = "content_id";

    public static final String PARAM_PAYWALL_TYPE = "paywall_type";
    public static final String PARAM_PAYWALL_HEIGHT = "paywall_height";
    public static final String PARAM_PAYWALL_WORDING = "paywall_wording";

    public static final String PARAM_ONBOARDING_SLUG = "onboarding_slug";
    public static final String PARAM_ONBOARDING_FIRST_LAUNCH = "onboarding_first_launch";
    public static final String PARAM_ONBOARDING_POSITION = "onboarding_position";
    public static final String PARAM_ONBOARDING_SEQUENCE_NUMBER = "onboarding_sequence_number";

    public static final String PARAM_ELECTION_NAME = "election_name";

    public static final String PARAM_GAME_LABEL = "game_label";
    public static final String PARAM_GAME_STATE = "game_state";
    public static final String PARAM_GAME_TYPE = "game_type";

    public static final String PARAM_STORY_ID = "story_id";
    public static final String PARAM_LIVE_STATUS = "live_status";
    public static final String PARAM_SUBSCRIPTION_NAME = "subscription_name";
    public static final String PARAM_CHURN_OFFER = "churn_offer";

    // RECIPE
    public static final String PARAM_RECIPE_NAME = "recipe_name";
    public static final String PARAM_RECIPE_STEP_NAME = "recipe_step_name";
    /**
     * The chef and note keys omit the recipe prefix in their literals ("chef_name", "note_value"),
     * while the name and step keys keep it.
     */
    public static final String PARAM_RECIPE_CHEF_NAME = "chef_name";
    public static final String PARAM_RECIPE_NOTE_VALUE = "note_value";
    public static final String PARAM_RECIPE_BOOKLET_NAME = "booklet_name";

    // PLEIADS
    public static final String PARAM_BLOCK_TYPE = "block_type";
    public static final String PARAM_TIME_SPENT = "time_spent";
    public static final String PARAM_SUM_OF_BRICKS = "sum_of_bricks";
    public static final String PARAM_VIDEO_ACTION = "video_action";
    public static final String PARAM_BRICK_NUMBER = "brick_number";
    public static final String PARAM_LINK_TYPE = "link_type";
    public static final String PARAM_LINK_VALUE = "link_value";

    //FLASH FILTER
    public static final String PARAM_OFTEN = "often";

    // PROGRAM
    public static final String PARAM_PROGRAM_FROM = "program_from";
    /**
     * The program keys are not uniformly prefixed in their literals: "is_twitter", "filter_type",
     * "filter_info", "channel_info" and "channel" carry no program_ prefix, despite the constant
     * names.
     */
    public static final String PARAM_PROGRAM_IS_TWITTER = "is_twitter";
    public static final String PARAM_PROGRAM_ID = "program_id";
    public static final String PARAM_PROGRAM_TITLE = "program_title";
    public static final String PARAM_PROGRAM_TYPE = "program_type";
    public static final String PARAM_PROGRAM_OPERATOR = "program_operator";
    public static final String PARAM_PROGRAM_VOTE = "program_vote";
    public static final String PARAM_PROGRAM_FILTER_TYPE = "filter_type";
    public static final String PARAM_PROGRAM_FILTER_INFO = "filter_info";
    public static final String PARAM_PROGRAM_CHANNEL_INFO = "channel_info";
    public static final String PARAM_PROGRAM = "program";
    /**
     * "channel" differs from PARAM_CHANNEL_ID ("channel_id") below and from
     * FIREBASE_PROGRAM_CHANNEL_ID ("channelId"), so three distinct channel keys exist.
     */
    public static final String PARAM_PROGRAM_CHANNEL = "channel";

    public static final String PARAM_CHANNEL_ID = "channel_id";
    /**
     * The purchase and transaction keys have no FIREBASE_ counterparts in this class.
     */
    public static final String PARAM_PURCHASE_ID = "purchase_id";
    public static final String PARAM_YEARLY_PURCHASE_ID = "yearly_purchase_id";
    public static final String PARAM_TRANSACTION_ID = "transaction_id";

    public static final String PARAM_EAN = "ean";
    public static final String PARAM_PRODUCT_TITLE = "product_title";
    public static final String PARAM_LOCATION = "location";
    public static final String PARAM_MERCHANT_BRANDING = "merchant_branding";
    public static final String PARAM_INSEE_CODE = "insee_code";

    public static final String PARAM_SEARCH_TERM= "search_term";
    public static final String PARAM_SEARCH_SENTENCE= "search_sentence";

    public static final String PARAM_CATEGORIES = "categories";

    /**
     * The literal is "is_subsribe", which differs from the constant name. The key used is the
     * literal, so any reader of this key must use the same spelling.
     */
    public static final String PARAM_IS_SUBSCRIBE = "is_subsribe";
    public static final String PARAM_CLICK_TEXT = "click_text";

    public static final String PARAM_IS_SHARE_BUTTON = "is_share_button";

    public static final String PARAM_USER_LOGGED_PARAMS = "user_logged_params";
    public static final String PARAM_MISTAKE_TYPE = "mistake_type";

    /**
     * The TYPE_ codes resume after the string keys. The video click codes here run from 20019 to
     * 20030 in the 20xxx block.
     */
    public static final int TYPE_GAME_APP_INSTALL = 38;
    public static final int TYPE_CLICK_VIDEO_MUTE_BUTTON = 20020;
    /**
     * UNMUTE (20019) is declared after MUTE (20020) but has the lower value.
     */
    public static final int TYPE_CLICK_VIDEO_UNMUTE_BUTTON = 20019;
    public static final int TYPE_CLICK_VIDEO_FULLSCREEN_BUTTON = 20021;
    public static final int TYPE_CLICK_VIDEO_IMPRESSION = 20022;
    public static final int TYPE_CLICK_VIDEO_START = 20023;
    public static final int TYPE_CLICK_VIDEO_COMPLETE = 20024;
    public static final int TYPE_CLICK_VIDEO_PIP = 20025;
    public static final int TYPE_CLICK_VIDEO_CLOSE_FULL_SCREEN = 20026;
    public static final int TYPE_CLICK_VIDEO_CAST = 20027;
    public static final int TYPE_VIDEO_SCROLL = 20028;
    public static final int TYPE_CLICK_VIDEO_STOP = 20029;
    public static final int TYPE_CLICK_VIDEO_PLAY = 20030;
    public static final int TYPE_CLICK_NAV_BAR_BUTTON = 13015;
    public static final int TYPE_NEW_ARTICLES = 20004;
    public static final int TYPE_NEW_ARTICLES_LINK = 20005;
    /**
     * This sits in the 15xxx elections block with 15001, 15003 and 15012 to 15014 declared further
     * down. 15002 is unused.
     */
    public static final int TYPE_DYNAMIC_ELECTION_REFRESH = 15013;
    public static final int TYPE_HP_ANNIVERSARY_WIDGET_VIEW = 13020;
    public static final int TYPE_HP_ANNIVERSARY_WIDGET_CLICK = 13021;
    public static final int TYPE_HP_REACH_END_OF_RANKING = 13019;
    public static final int TYPE_HP_ABANDON_CART_VIEW = 13016;
    public static final int TYPE_HP_ABANDON_CART_CLICK = 13017;
    public static final int TYPE_HP_ABANDON_CART_CLOSE = 13018;
    public static final int TYPE_SUBCRIPTION_NEMO_TOP_BANNER = 13014;
    /**
     * The author and sponsored-content codes take 90021 to 90024, declared out of order. The
     * live-article codes below mix 90025, 90026, 91031 and the four-digit 9014.
     */
    public static final int TYPE_ARTICLE_AUTHOR_VIEW = 90021;
    public static final int TYPE_ARTICLE_AUTHOR_CLICK = 90022;
    public static final int TYPE_ARTICLE_SPONSORED_CONTENT_CLICK = 90024;
    public static final int TYPE_AUTHOR_ARTICLES_LIST_VIEW = 90023;
    public static final int TYPE_ARTICLE_LIVE_LIVE_BUTTON_CLICK = 90026;
    public static final int TYPE_ARTICLE_LIVE_MATCH_CLICK = 91031;
    public static final int TYPE_ARTICLE_LIVE_REMINDER_BUTTON_CLICK = 90025;
    /**
     * This is four digits (9014), continuing the 9001 to 9013 article run, while its neighbours
     * use five-digit values.
     */
    public static final int TYPE_ARTICLE_LIVE_POST_SUBSCRIBE = 9014;
    public static final int TYPE_EVENT_SUBSCRIBE = 35;
    public static final int TYPE_ELECTIONS_SUBSCRIBE = 15001;
    public static final int TYPE_ELECTIONS_SEE_RESULT = 15003;
    public static final int TYPE_DYNAMIC_ELECTION_VIEW = 15012;
    public static final int TYPE_DYNAMIC_ELECTION_SEE_RESULTS = 15014;
    public static final int TYPE_FLASH_FILTER_VIEW = 13012;
    public static final int TYPE_FLASH_FILTER_SET = 13013;
    /**
     * These two fill 9012 and 9013. With 9014 above, 9011 is the only value unused between 9010
     * and 9014.
     */
    public static final int TYPE_ARTICLE_REPORT_MISTAKE_VIEW = 9012;
    public static final int TYPE_ARTICLE_REPORT_MISTAKE_SENT = 9013;
    public static final int TYPE_ARTICLE_CROSS_CLICK = 90015;
    public static final int TYPE_ARTICLE_DOWNLOAD_FILE = 90020;
    public static final int TYPE_ARTICLE_MAGAZINE_PARENT_FOLDER = 90016;
    public static final int TYPE_ARTICLE_SUGGESTED_MAGAZINE_ARTICLE = 90017;
    public static final int TYPE_ARTICLE_SUMMARY_CLICK = 90018;
    public static final int TYPE_ARTICLE_SUMMARY_DISPLAY_MORE = 90019;
    /**
     * The offer codes and the dish-type list view occupy 91036 to 91039. Together with 91031 to
     * 91035 they form a continuous 91xxx run.
     */
    public static final int TYPE_ARTICLE_OFFER = 91036;
    public static final int TYPE_ARTICLE_OFFER_DISPLAY_TOOLTIP = 91037;
    public static final int TYPE_ARTICLE_OFFER_DISPLAY_TOASTER = 91038;
    public static final int TYPE_RECIPE_BY_DISH_TYPE_LIST_VIEW = 91039;

    public static final int TYPE_ARTICLE_SCROLL_PROGRESS = 90014;
    /**
     * Settings codes are scattered through the rest of the class. Across all of them the values
     * cover 101 to 136 with no gaps.
     */
    public static final int TYPE_SETTINGS_MA_UNE_MODIFY_VIEW = 104;
    public static final int TYPE_SETTINGS_MENU_CATEGORY = 131;
    public static final int TYPE_ARTICLE_COPY_URL = 91032;
    public static final int TYPE_ARTICLE_PRODUCT_BLOCK_CTA_ECOMMERCE = 90028;
    public static final int TYPE_ARTICLE_PRODUCT_BLOCK_TAB_SWITCH = 90027;
    public static final int TYPE_ARTICLE_PRODUCT_BLOCK_EXPAND_ECOMMERCE = 90029;
    public static final int TYPE_ARTICLE_PRODUCT_BLOCK_COLLAPSE_ECOMMERCE = 90030;
    public static final int TYPE_ARTICLE_SERIE_EPISODE_SHOW_MORE = 91033;
    public static final int TYPE_ARTICLE_SERIE_FOLLOW = 91034;
    public static final int TYPE_ARTICLE_SERIE_UNFOLLOW = 91035;

    /**
     * The two-bookmarks codes run consecutively from 90031 to 90041. With
     * TYPE_ARTICLE_FAVOURITE_SIMPLE at 90042, the 900xx run ends there, so 90043 is its next free
     * value.
     */
    public static final int TYPE_ARTICLE_TWO_BOOKMARKS_SELECT_SEGMENT = 90031;
    public static final int TYPE_ARTICLE_TWO_BOOKMARKS_SELECT_CLICK = 90032;
    public static final int TYPE_ARTICLE_TWO_BOOKMARKS_UNSELECT_CLICK = 90033;
    public static final int TYPE_ARTICLE_TWO_BOOKMARKS_CANCEL_CLICK = 90034;
    public static final int TYPE_ARTICLE_TWO_BOOKMARKS_REMOVE_DISPLAY = 90035;
    public static final int TYPE_ARTICLE_TWO_BOOKMARKS_REMOVE_CANCEL = 90036;
    public static final int TYPE_ARTICLE_TWO_BOOKMARKS_MOVE_DISPLAY = 90037;
    public static final int TYPE_ARTICLE_TWO_BOOKMARKS_MOVE_CANCEL = 90038;
    public static final int TYPE_ARTICLE_TWO_BOOKMARKS_MOVE_OK = 90039;
    public static final int TYPE_ARTICLE_TWO_BOOKMARKS_SHARE = 90040;
    public static final int TYPE_ARTICLE_TWO_BOOKMARKS_SEARCH = 90041;

    public static final int TYPE_SETTINGS_MA_UNE_MODIFY_SINGLE = 105;

    public static final int TYPE_DISPLAY_POPIN = 51;

    /**
     * The pleiads event codes fill 12001 to 12006, the only values in the 12xxx block.
     */
    public static final int TYPE_PLEIADS_VIEW = 12001;
    public static final int TYPE_PLEIADS_BLOC_DISPLAY = 12002;
    public static final int TYPE_PLEIADS_BLOC_TIMESPENT = 12003;
    public static final int TYPE_PLEIADS_CLICK = 12004;
    public static final int TYPE_PLEIADS_VIDEO_PLAY = 12005;
    public static final int TYPE_PLEIADS_FORM = 12006;

    /**
     * The hotel codes are the whole 16xxx block, 16001 to 16003.
     */
    public static final int TYPE_HOTEL_MORE_INFORMATION = 16001;
    public static final int TYPE_HOTEL_BOOK_BY_PHONE = 16002;
    public static final int TYPE_HOTEL_BOOK_ONLINE = 16003;

    /**
     * Settings codes 118 to 123 are declared in descending order, 118 then 123 down to 119. Read
     * each literal instead of assuming the next line is the next number.
     */
    public static final int TYPE_SETTINGS_MA_UNE_ADD_VIEW = 103;
    public static final int TYPE_SETTINGS_RESET_VIEW = 101;
    public static final int TYPE_SETTINGS_RESET_USE = 102;
    public static final int TYPE_SETTINGS_MA_UNE_MODIFY_FINAL = 106;
    public static final int TYPE_SETTINGS_MA_UNE_SETTINGS_VIEW = 107;
    public static final int TYPE_SETTINGS_DEFAULT_TAB_VIEW = 108;
    public static final int TYPE_SETTINGS_DEFAULT_TAB_SET = 109;
    public static final int TYPE_SETTINGS_FONT_SIZE_VIEW = 110;
    public static final int TYPE_SETTINGS_FONT_SIZE_SET = 111;
    public static final int TYPE_SETTINGS_LEGAL_VIEW = 112;
    public static final int TYPE_SETTINGS_CONTACT_US = 113;
    public static final int TYPE_SETTINGS_NIGHT_MODE_VIEW = 114;
    public static final int TYPE_SETTINGS_NIGHT_MODE_SET = 115;
    public static final int TYPE_SETTINGS_NOTIFICATION_VIEW = 116;
    public static final int TYPE_SETTINGS_NOTIFICATION_FULL_SET = 117;
    public static final int TYPE_SETTINGS_MAIN_VIEW = 118;
    public static final int TYPE_SETTINGS_CREATE_ACCOUNT_PRESSED = 123;
    public static final int TYPE_SETTINGS_ACTIVATE_ACCOUNT_PRESSED = 122;
    public static final int TYPE_SETTINGS_OTHER_APPS_PRESSED  = 121;
    public static final int TYPE_SETTINGS_RECOMMEND_APP_PRESSED  = 120;
    public static final int TYPE_SETTINGS_FAQ_PRESSED = 119;

    public static final int TYPE_SETTINGS_WIDGET_VIEW = 124;
    public static final int TYPE_SETTINGS_WIDGET_SET = 125;
    public static final int TYPE_SETTINGS_DOWNLOAD_ALL_VIEW = 126;
    public static final int TYPE_SETTINGS_DOWNLOAD_ALL_SET = 127;
    public static final int TYPE_SETTINGS_PHABLET_VIEW = 128;
    public static final int TYPE_SETTINGS_PHABLET_SET = 129;
    public static final int TYPE_SETTINGS_MANAGE_ACCOUNT = 130;
    public static final int TYPE_SETTINGS_CONTACT = 132;
    public static final int TYPE_SETTINGS_NEWSLETTER_VIEW = 134;
    public static final int TYPE_SETTINGS_NEWSLETTER_SET = 135;
    public static final int TYPE_SETTINGS_REMOVE_ACCOUNT_CLICK = 136;
    public static final int TYPE_SETTINGS_SUPPORT_VIEW = 133;

    /**
     * The share-data codes fill 28001 to 28003. TYPE_PUSH_LIST_VIEW is alone in the 29xxx block.
     */
    public static final int TYPE_SHARE_DATA_ACCOUNT_EXTENSION_VIEW = 28001;
    public static final int TYPE_SHARE_DATA_LOGIN_EXTENSION_VIEW = 28002;
    public static final int TYPE_SHARE_DATA_SWITCH_ACCOUNT_VIEW = 28003;
    public static final int TYPE_PUSH_LIST_VIEW = 29001;

    /**
     * These four fill 27 to 30 in the small range. 31 and 32 are the two start-of-app codes near
     * the top of the class.
     */
    public static final int TYPE_CREATE_ACCOUNT_VIEW = 27;
    public static final int TYPE_CREATE_ACCOUNT_SUCCESSFUL = 28;
    public static final int TYPE_CREATE_ACCOUNT_FAILURE = 29;
    public static final int TYPE_PREMIUM_SUBSCRIBE_VIEW = 30;

    /**
     * The invite-family codes are the entire 30xxx block, 30001 to 30003.
     */
    public static final int TYPE_INVITE_FAMILY_TRY = 30001;
    public static final int TYPE_INVITE_FAMILY_SUCCESS = 30002;
    public static final int TYPE_INVITE_FAMILY_NEXT = 30003;

    /**
     * These three take 53 to 55. Together with 56 and 57 elsewhere, they fill the small range up
     * to 60.
     */
    public static final int TYPE_CLICK_LOGIN_BUTTON = 53;
    public static final int TYPE_CLICK_CREATE_ACCOUNT_BUTTON = 54;
    public static final int TYPE_MODIFY_PUSH_FREQUENCY = 55;

    /**
     * The recipe codes span 22001 to 22012, with 22006 and 22011 unused. START_TIMER (22008) is
     * declared before CLICK_START_TIMER (22007).
     */
    public static final int TYPE_RECIPE_FOLLOW_CHEF = 22001;
    public static final int TYPE_RECIPE_SEE_OTHER_INGREDIENTS = 22002;
    public static final int TYPE_RECIPE_COPY_INGREDIENTS = 22003;
    public static final int TYPE_RECIPE_RATE = 22004;
    public static final int TYPE_RECIPE_CLICK_CONTENT_SUGGESTION = 22005;
    public static final int TYPE_RECIPE_START_TIMER = 22008;
    public static final int TYPE_RECIPE_CLICK_START_TIMER = 22007;
    public static final int TYPE_RECIPE_STOP_TIMER = 22009;
    public static final int TYPE_RECIPE_RELAUNCH_TIMER = 22010;
    public static final int TYPE_RECIPE_CREATE_BOOKLET = 22012;

    /**
     * This small code (57) is separate from TYPE_RECIPE_BY_DISH_TYPE_LIST_VIEW (91039). Code that
     * handles one will not treat the other as the same event.
     */
    public static final int TYPE_RECIPE_BY_DISH_TYPE = 57;
}
