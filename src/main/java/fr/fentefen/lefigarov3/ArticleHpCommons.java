package fr.fentefen.lefigarov3;

import android.view.View;

import fr.fentefen.lefigarov3.data.model.helper.WidgetOfflineCategory;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Home page switches of this app: which cards and bars it shows, and the categories offered in
 * the widget and offline settings besides the sections.
 */
public class ArticleHpCommons extends CommonsBase {

    public static final boolean HP_CAN_HAVE_PREMIUM = true;
    public static final boolean HP_HAS_LIVE_CARDS = true;
    public static final boolean HP_HAS_SECTION_INFO = true;
    public static final boolean HP_HAS_TRANSPARENT_STATUS_BAR = false;
    public static final boolean HP_HAS_SOLID_TOP_BAR = true;
    public static final boolean HP_USE_LOWER_CASE_FOR_ZOOM_HEADERS = false;
    public static final boolean HP_TOPIC_FIRST_ITEM_USE_SPECIAL_BACKGROUND_FOR_PARTNER = true;
    public static final int HP_TOPIC_FIRST_ITEM_SPECIAL_SEPARATOR_VISIBILITY = View.VISIBLE;
    /** Sections shown without the top bar. */
    public static final List<Long> HP_CATEGORIES_WITHOUT_BAR = Collections.emptyList();
    /** Sections that download their own content when shown. */
    public static final List<Long> HP_CATEGORIES_SELF_DOWNLOAD = Arrays.asList(GraphQLCategories.PODCAST_SHOWS, GraphQLCategories.PUSH_LIST_ITEMS);
    public static final boolean HAS_MA_UNE = true;
    public static final boolean MA_UNE_HAS_BACK_KEY = false;
    public static final boolean MA_UNE_OPTION_AS_GFX = true;
    /** The home the widget shows by default and the flashes, offered in the widget settings along with the sections. */
    public static final List<WidgetOfflineCategory> WIDGET_ADDITIONAL_CATEGORIES = Arrays.asList(new WidgetOfflineCategory(GraphQLCategories.MAIN_HP, "A la une"), new WidgetOfflineCategory(GraphQLCategories.FLASH_NEWS, "Flash actu"));
    /** The flashes, offered in the offline settings along with the sections. */
    public static final List<WidgetOfflineCategory> OFFLINE_ADDITIONAL_CATEGORIES = Collections.singletonList(new WidgetOfflineCategory(GraphQLCategories.FLASH_NEWS, "Flash actu"));
}
