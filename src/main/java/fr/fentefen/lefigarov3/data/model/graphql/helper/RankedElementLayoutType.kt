package fr.fentefen.lefigarov3.data.model.graphql.helper

import fr.fentefen.lefigarov3.data.model.graphql.HPItemType

/**
 * Layouts the ranking gives a single element, by their API value, and the home card each is
 * shown as.
 */
enum class RankedElementLayoutType(val type: String, val hpItemType: HPItemType) {
    BIG_TITLE_BIG_PHOTO("BIG_TITLE_BIG_PHOTO", HPItemType.FIRST),
    MEDIUM_TITLE_BIG_PHOTO("MEDIUM_TITLE_BIG_PHOTO", HPItemType.EMPHASIS),
    MEDIUM_TITLE_RIGHT_PHOTO("MEDIUM_TITLE_RIGHT_PHOTO", HPItemType.NORMAL),
    SMALL_TITLE_NO_PHOTO("SMALL_TITLE_NO_PHOTO", HPItemType.NORMAL_WITHOUT_PHOTO)
}
