package fr.fentefen.lefigarov3;

/**
 * Stream type identifiers. ARTICLES_INDEX and FLASHES_INDEX must stay distinct.
 */
public class Commons extends CommonsLowerBase {
    /* Identifiants des types de flux. */
    // Type article
    public static final int ARTICLES_INDEX = 0;
    // Type flash
    public static final int FLASHES_INDEX = 1;

    /*
     * Built-in categories by index (0 the home page, 1 the premium page): domain, address, server
     * id, title and ranking type, as their pages report them. No values are given for them, so
     * the texts are empty.
     */
    public static final String[] HARDCODED_CATEGORIES_DOMAINS = {"", ""};
    public static final String[] HARDCODED_CATEGORIES_URLS = {"", ""};
    public static final String[] HARDCODED_CATEGORIES_SERVER_IDS = {"", ""};
    public static final String[] HARDCODED_CATEGORIES_NAMES = {"", ""};
    public static final String[] HARDCODED_CATEGORIES_RANKING = {"", ""};
    /* Row id and position of each built-in category, and whether it is a topic (0 or 1). */
    public static final long[] HARDCODED_CATEGORIES_IDS = {0L, 1L};
    public static final int[] HARDCODED_CATEGORIES_IS_TOPIC = {0, 0};

    /* Partner apps listed in the drawer, read with one index; none is configured. */
    public static final long[] DRAWER_APPS_CATEGORIES_IDS = {};
    public static final int[] DRAWER_APPS_ICONS = {};
    public static final int[] DRAWER_APPS_ARTICLES = {};
    public static final String[] DRAWER_APPS_PACKAGE_NAMES = {};
    public static final String[] DRAWER_APPS_GTM_NAMES = {};

    /* The bar background, white at alpha 0 to 255, indexed by alpha. */
    public static final int[] sAlphaColours = new int[256];

    static {
        for (int i = 0; i < sAlphaColours.length; i++) {
            sAlphaColours[i] = android.graphics.Color.argb(i, 255, 255, 255);
        }
    }
}
