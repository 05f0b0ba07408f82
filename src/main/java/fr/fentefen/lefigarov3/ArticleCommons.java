/*
 * Holds app-wide article settings as static members: final constants, public non-final flags and
 * values that other code may reassign at runtime, and mutable static maps and lists that act as
 * shared in-memory state. The static block sets the search filter and search domain from the
 * inherited IS_NEMO_BUILD flag, leaving both null when it is true, so readers of those fields must
 * handle null. None of the mutable fields or shared collections is synchronized here, so any
 * concurrent access relies on the callers.
 */
package fr.fentefen.lefigarov3;

import fr.fentefen.lefigarov3.data.model.DynamicWidgetItem;
import fr.fentefen.lefigarov3.data.model.DynamicWidgetsSave;
import fr.fentefen.lefigarov3.data.model.Event;
import fr.fentefen.lefigarov3.data.model.Live;
import fr.fentefen.lefigarov3.data.model.SectionInfo;
import fr.fentefen.lefigarov3.data.model.graphql.HPItemType;
import fr.fentefen.lefigarov3.data.model.graphql.post.PostDataSimplified;
import fr.fentefen.lefigarov3.data.model.graphql.recipe.RecipeDishType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ArticleCommons extends CommonsBase {

    public static final int MODE_GOLF = 0;
    public static final int MODE_SPORT = 1;

    public static final String WS_SPECIAL_FILTER;
    public static String[] WS_SEARCH_DOMAIN;
    public static List<String> SECTIONS_ALLOWED_FORMATS;
    public static String APP_INDEXING_PRIMARY_DOMAIN;

    static {
        // Null when IS_NEMO_BUILD is true; otherwise "-SELECT", so callers must check for null
        // before using it.
        WS_SPECIAL_FILTER = IS_NEMO_BUILD ? null : "-SELECT";
        WS_SEARCH_DOMAIN = IS_NEMO_BUILD ? null : new String[]{"lefigaro.fr"};

        // Wrapping Arrays.asList in a new ArrayList gives a resizable list, so formats can be
        // added or removed at runtime, unlike the unmodifiable lists further down.
        SECTIONS_ALLOWED_FORMATS = new ArrayList<>(Arrays.asList(
                "STY"
        ));
        APP_INDEXING_PRIMARY_DOMAIN = "www.lefigaro.fr";
    }

    public static final String SECTION_BASE_URL = "http://fenbelix.fr/section/";
    public static final int SECTION_BLOCK_MAX_ARTICLES = 4;

    /**
     * Counted in days; ARTICLE_CLEAN_UP_TIME gives the same seven days in milliseconds, 7 ×
     * 86,400,000 = 604,800,000.
     */
    public static final long ARTICLES_KEEP_DAYS = 7L;

    // Delay for one week.
    public static final long ARTICLE_CLEAN_UP_TIME = TimeUnit.DAYS.toMillis(7);

    /**
     * Three view ids from the article base module, ordered title_1 to title_3; the array reference
     * is final but its elements can still be overwritten.
     */
    public static final int[] GCM_DAILY_TITLES = {fr.fentefen.articlebase.R.id.title_1,
            fr.fentefen.articlebase.R.id.title_2, fr.fentefen.articlebase.R.id.title_3};
    public static final int GCM_KEEP_DAYS_IMAGES = 7;

    /**
     * Computed as 24 * 60 = 1440, the number of minutes in a day; no unit is declared on the field
     * itself.
     */
    public static final long GCM_MESSAGE_TIME_VALIDITY = 24 * 60;

    public static HPItemType FORCED_FIRST_HP_ITEM_TYPE = null;

    public static boolean SPECIAL_MADAME_CHANGES = false;

    public static boolean SPECIAL_CUISINE_CHANGES = false;

    public static boolean SPECIAL_GALA_CHANGES = false;

    public static boolean SAVED_CATEGORIES_ENABLED = false;

    public static boolean HP_FIRST_LAYOUT_AFTER_FIRST_ESSENTIELS = false;

    public static boolean TWO_BOOKMARKS_SYSTEM = false;

    public static boolean RECIPES_OUTSIDE_TWO_BOOKMARKS_SYSTEM = false;

    public static int TWO_BOOKMARKS_DEFAULT_SNACK_TIME = 3000;

    public static int TWO_BOOKMARKS_LONG_SNACK_TIME = 3000;

    public static boolean IS_CROSS_LINK_ENABLED = true;

    public static boolean CAN_SHOW_RATE_ME = true;

    /**
     * Shared mutable HashMap keyed by a Long; concurrent writers need external synchronization.
     */
    public static Map<Long, SectionInfo> sSectionInfo = new HashMap<>();

    public static String SPECIAL_SHOPPING_EUID = "special-shopping-euid";
    public static String SPECIAL_SHOPPING_TAG = "shopping";

    public static String MA_UNE_EUID = "MOBILE-MAUNE";

    /** The prefix of GCM topic names. */
    public static final String TOPICS_PREFIX = "/topics/";
    /**
     * Concatenation gives "/topics/sport24_general_"; the field is not final, so the whole value
     * can be replaced even though TOPICS_PREFIX cannot.
     */
    public static String GCM_CATEGORY_TOPIC = TOPICS_PREFIX + "sport24_general_";
    public static String GCM_EVENTS_PREFIX = "event_";

    /**
     * Unmodifiable view over an anonymous HashMap subclass filled in its instance initializer, so
     * put calls on the view throw UnsupportedOperationException. Values are URL-encoded forms of
     * the keys or replacement labels, for example "Formule 1" maps to "Formule%201" and "Autres
     * sports" to "Omnisports".
     */
    public static final Map<String, String> SPORT_FLASH_SECTIONS = Collections.unmodifiableMap(new HashMap<String, String>() {
        {
            put("Athlétisme", "Athlétisme");
            put("Autres sports", "Omnisports");
            put("Basket", "Basket");
            put("Boxe", "Boxe");
            put("Cyclisme", "Cyclisme");
            put("Equitation", "Equitation");
            put("Escrime", "Escrime");
            put("Football", "Football");
            put("Formule 1", "Formule%201");
            put("Freezone", "Free%20zone");
            put("Handball", "Handball");
            put("Handisport", "Handisport");
            put("Jeux olympiques", "Jeux%20olympiques");
            put("Judo", "Judo");
            put("Moto", "Moto");
            put("Rallye", "Rallye");
            put("Rugby", "Rugby");
            // The key uses a typographic apostrophe while the value encodes an ASCII apostrophe as
            // %27, so a lookup must use the exact typographic character to match.
            put("Sports d’hiver", "Sports%20d%27hiver");
            put("Tennis", "Tennis");
            put("Voile", "Voile");
            put("Volley", "Volley");
        }
    });

    /**
     * Fourteen three-letter format codes behind an unmodifiable view; contains() scans them
     * linearly and is case-sensitive.
     */
    public static final List<String> WHITE_LIST_ARTICLE_FORMATS = Collections.unmodifiableList(new ArrayList<String>() {
        {
            add("ART");
            add("BIO");
            add("DIM");
            add("FIL");
            add("LIV");
            add("QCM");
            add("THM");
            add("VID");
            add("FIC");
            add("QER");
            add("RE7");
            add("DEF");
            add("LNK");
            add("BLO");
        }
    });

    public static final String ARTICLE_BASE_URL = "http://fenbelix.fr/articleql/";

    /**
     * The verticale[] parameter is repeated with its brackets percent-encoded as %5B%5D, and
     * limit=5 caps the result count.
     */
    public static String WEAR_FLASH_FULL_PATH = "http://i.f1g.fr/export/articles/?full=1&limit=5&profile=N06&type=FIL&verticale%5B%5D=figarofr&verticale%5B%5D=sport24";
    public static String WEAR_ARTICLES_RANKING_ID = "01001";
    public static String WEAR_DIAPORAMA_RANKING_ID = "01013";

    public static final String BROADCAST_HP_DOWNLOAD_ERROR = "hp_download_error";
    public static final String BROADCAST_MA_UNE_CATEGORY_CHANGED = "ma_une.category.changed";
    public static final String BROADCAST_MES_STARS_CHANGED = "mes_stars.changed";

    public static final int FLASHES_PER_PAGE = 20;
    /**
     * Combined with FLASHES_PER_PAGE, paging can reach at most 20 × 20 = 400 flashes.
     */
    public static final int FLASHES_MAXIMUM_PAGE = 20;
    public static final long FLASH_REFRESH_TIME = 30; // Time used to wait for new flashes.

    public static Map<String, Event> sEvents = new HashMap<>();

    public static String RECIPE_SAVED_CATEGORY = "Recipe";
    public static String READ_LATER_SAVED_CATEGORY = "read-later-saved-category";

    /**
     * The reference is final but the HashMap itself stays mutable and is shared by every user of
     * this class.
     */
    public static final Map<String, String> sSectionsNames = new HashMap<>();

    public static boolean USE_TEST_SERVER_FOR_SECTIONS = false;

    public static final String PREFS_SAVE_EVENTS_SUBSCRIBED = "fr.fentefen.lefigarov3.settings.events_subscribed";

    public static final String PREFS_SAVE_EVENTS_DATA = "fr.fentefen.lefigarov3.settings.events_data";

    public static DynamicWidgetsSave sDynamicWidgetSave = null;

    /** The election widget last fetched, kept while a newer fetch is incomplete. */
    public static DynamicWidgetItem sDynamicElectionWidget = null;

    /** Lives announced and not cancelled by the user, by start time. */
    public static final ArrayList<Live> sLiveEvents = new ArrayList<>();

    /** True when the last download announced at least one complete live. */
    public static boolean sIsThereAnyLive = false;

    public static final int TOPIC_SERIE_HP_LIMIT = 4;

    /**
     * The section type values run from 0 to 4 and are distinct; NONE is 0, the same as an
     * uninitialized int field.
     */
    public static final int SECTION_FIDJI_TYPE_NONE = 0;

    public static final int SECTION_FIDJI_TYPE_MA_UNE = 1;

    public static final int SECTION_FIDJI_TYPE_CONFIGURATION = 2;

    public static final int SECTION_FIDJI_TYPE_COMPLICATED = 3;

    public static final int SECTION_FIDJI_TYPE_ARTICLES = 4;

    public static final long SECTION_NEWS_CHECK = 5;

    public static final long SECTION_NEWS_CHECK_MAX = 120;

    public static final String COMPETITION_TENNIS = "tennis";
    public static final String COMPETITION_FOOTBALL = "football";
    public static final String COMPETITION_BASKET = "basket";
    public static final String COMPETITION_RUGBY = "rugby";

    public static boolean TREAT_ENSEMBLE_LIKE_ZOOM = false;

    public static final String PREFS_DATA_AUTHOR_SAVE = "fr.fentefen.lefigarov3.author_save_new";

    /**
     * A separate key from PREFS_DATA_AUTHOR_SAVE, so data stored under each name is kept apart.
     */
    public static final String PREFS_DATA_AUTHOR_SAVE_OLD = "fr.fentefen.lefigarov3.author_save";
    public static final String PREFS_DATA_CHEF_SAVE = "fr.fentefen.lefigarov3.chef_save";

    /**
     * Shared mutable map keyed by String; like the other static maps it has no synchronization.
     */
    public static Map<String, PostDataSimplified> sLivePostHPData = new HashMap<>();

    public static boolean TRYPTIQUE_AS_DANS_NEWS = false;

    public static final String PREFS_DATA_LIVE_POST_SAVE = "fr.fentefen.lefigarov3.live_post_save";

    public static final String TOPIC_SERIE_RESOURCE_LAYOUT = "EDITORIAL_SERIE";

    public static List<RecipeDishType> sRecipeDishTypes = new ArrayList<>();

    public static final String SAVED_DAILY_NEWS_FOLDER = "daily_news";

    public static final String SAVED_WEEKLY_NEWS_FOLDER = "weekly_news";

    public static final long HP_LIVE_TIME_BETWEEN_SWAP = 5;

    public static final long CATEGORIES_MINIMAL_TIME_BETWEEN_DOWNLOAD = 15;

}
