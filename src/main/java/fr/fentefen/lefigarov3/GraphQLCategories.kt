/*
 * Maps named content categories to Long IDs in two ranges. The ranges are 74088 to 74115 and
 * 1_000_001 to 1_000_016 for the FLASH_ entries, and no value repeats. Entries are not in numeric
 * order, for example FLASH_SPORT (1_000_003) comes after FLASH_GOLF_SPORT (1_000_005), so scan the
 * whole list before adding a value.
 */
package fr.fentefen.lefigarov3

// Constants for GraphQL categories
object GraphQLCategories {
    const val MA_UNE_LIST = 74090L
    const val MA_UNE_GRID = 74089L
    const val MAIN_HP = 74088L
    const val SEARCH = 74091L
    const val UNCATEGORIZED = 74097L
    const val FAVOURITES = 74092L
    const val SEARCH_RECIPE = 74093L
    const val SEARCH_TAG = 74094L
    const val TOPIC = 74096L
    const val DAILY_NEWS = 74095L
    const val PUSH_DEEP_LINK = 74098L
    const val MES_STARS = 74113L

    const val GOLF_SPORT = 74099L

    const val PREMIUM = 74100L

    const val VIDEO = 74101L

    const val WEEKLY_NEWS = 74102L
    const val DIAPORAMA = 74103L
    const val STORIES = 74104L
    const val SHOPPING = 74105L
    const val PODCAST = 74106L

    const val SEARCH_AUTHOR = 74107L
    const val SEARCH_CHIEF = 74108L
    const val RADIO_PODCAST = 74109L

    const val PODCAST_SHOWS = 74110L

    const val GALA_PHOTOS = 74111L

    const val KEYWORD = 74112L

    const val RECIPE_DISH_TYPE_BY_SLUG = 74114L

    const val PUSH_LIST_ITEMS = 74115L

    /**
     * Underscores in a numeric literal do not change its value, so 1_000_010 and 1000010 are the
     * same Long, and this block mixes both forms.
     */
    const val FLASH_NEWS = 1_000_001L
    const val FLASH_ECO = 1_000_002L
    const val FLASH_GOLF_NEWS = 1_000_004L
    const val FLASH_GOLF_SPORT = 1_000_005L
    const val FLASH_SPORT = 1_000_003L
    const val FLASH_SPORT_BASKET = 1000010L
    const val FLASH_SPORT_FOOTBALL = 1_000_007L
    const val FLASH_SPORT_GOLF = 1000014L
    const val FLASH_SPORT_NEWS = 1_000_006L
    const val FLASH_SPORT_RUGBY = 1_000_008L
    const val FLASH_SPORT_TENNIS = 1_000_009L
    const val FLASH_SPORT_VOILE = 1000013L
    const val FLASH_SPORT_FORMULE_1 = 1000012L
    const val FLASH_SPORT_CYCLISME = 1000011L

    const val FLASH_SPORT_JEUX_OLYMPIQUES = 1000015L
    const val FLASH_SPORT_AUTRES_SPORTS = 1000016L
}
