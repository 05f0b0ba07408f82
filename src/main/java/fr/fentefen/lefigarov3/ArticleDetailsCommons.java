/*
 * Static display settings for article detail screens: text-size multipliers, main image aspect
 * ratios, link fonts, view visibilities, pop-up texts and position constants. Most of them are
 * public and non-final, so other code can change them at runtime.
 */
package fr.fentefen.lefigarov3;

import android.view.View;

public class ArticleDetailsCommons extends CommonsBase {

    public static boolean DIFFERENT_TREAT_FLASH = false;

    public static boolean SHOW_TAGS = true;

    public static boolean SHOW_THM = true;

    public static boolean LINKS_UNDERLINED = true;

    public static boolean CHANGE_LINKS_COLOR = false;

    public static float TEXT_HEADER_MULTIPLIER = 1.0f;

    public static float TEXT_SNIPPET_MULTIPLIER = 1.0f;

    public static float TEXT_QUOTE_LEGEND_MULTIPLIER = 1.0f;

    /**
     * Scales quote author text to 85% of its base size; every other multiplier here defaults to
     * 1.0.
     */
    public static float TEXT_QUOTE_AUTHOR_MULTIPLIER = 0.85f;

    public static float TEXT_LIVE_POST_REMINDER_MULTIPLIER = 1.0f;

    public static boolean ARTICLE_DETAILS_IS_AUTHOR_OF_QUOTE_UPPERCASE = false;

    /**
     * 1.76 is close to the 16:9 ratio of about 1.78; the video ratio uses the same value.
     */
    public static float ARTICLE_DETAILS_MAIN_IMAGE_ASPECT_RATIO = 1.76f;

    public static float ARTICLE_DETAILS_RECIPE_MAIN_IMAGE_ASPECT_RATIO = 0.9f;

    public static float ARTICLE_DETAILS_SERIE_MAIN_IMAGE_ASPECT_RATIO = 0.66f;

    public static float ARTICLE_DETAILS_VIDEO_MAIN_IMAGE_ASPECT_RATIO = 1.76f;

    /**
     * Index 0 holds the add text and index 1 the remove text; FAVOURITES_RECIPE_POP_UP_BODY keeps
     * that same order.
     */
    public static final int[] FAVOURITES_POP_UP_BODY = {fr.fentefen.articledetails.R.string.favourite_article_add_body,
            fr.fentefen.articledetails.R.string.favourite_article_remove_body};

    public static final int[] FAVOURITES_RECIPE_POP_UP_BODY = {fr.fentefen.articledetails.R.string.favourite_recipe_add_body,
            fr.fentefen.articledetails.R.string.favourite_recipe_remove_body};

    public static boolean VIDEO_ARTICLE_SHOULD_HAVE_PLACEHOLDER = false;

    public static boolean SHOW_IMAGES_IN_HOT_TAGS = true;

    public static boolean DIFFERENT_TREAT_LABEL_IN_ARTICLE = false;

    public static boolean SHOW_LEGEND_MAIN_MEDIA = true;

    public static int ARTICLE_DETAILS_LINK_TITLE_FONT = fr.fentefen.articledetails.R.font.sourcesanspro_semibold;

    public static int ARTICLE_DETAILS_LINK_TEXT_FONT = fr.fentefen.articledetails.R.font.notoserif_bold;

    public static final int MAX_HOT_TAGS_IN_ARTICLE = 4;

    /**
     * Holds an android.view.View visibility constant, so VISIBLE, INVISIBLE or GONE are the
     * meaningful values.
     */
    public static int ARTICLE_DETAILS_SUMMARY_HEADER_BOTTOM_LINE_VISIBILITY = View.VISIBLE;

    public static int ARTICLE_DETAILS_SUMMARY_TITLE_LEFT_LINE_VISIBILITY = View.GONE;

    public static final String SEARCH_TAG_START_URL = "http://plus.lefigaro.fr/tag/";

    /**
     * Starts at 0 and is a plain static int, so increments and decrements from different threads
     * are not atomic.
     */
    public static int ARTICLES_ACTIVITIES_IN_STACK = 0;

    public static boolean POSSIBLY_CAN_SHOW_ARTICLE_OFFER_TOOL_TIP = false;

    public static boolean POSSIBLY_CAN_SHOW_SINGLE_FAVOURITE_TOOL_TIP = false;

    /**
     * Four distinct positions from 0 to 3, from only through last; ARTICLE_ONLY equals the default
     * value of an int field.
     */
    public static final int ARTICLE_ONLY = 0;

    public static final int ARTICLE_FIRST = 1;

    public static final int ARTICLE_MIDDLE = 2;

    public static final int ARTICLE_LAST = 3;
}
