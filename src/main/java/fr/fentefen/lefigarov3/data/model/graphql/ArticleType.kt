/*
 * Maps each type string to an article kind, its default internal type and whether it counts as an
 * article, with STORY and UNDEFINED flagged false. The companion resolves a typename by a linear
 * scan over values() and checks the result against the favourites allow-list.
 */
package fr.fentefen.lefigarov3.data.model.graphql

import evdarix.milibrisreader.ku6

enum class ArticleType(
    val type: String,
    val defaultInternalType: ArticleInternalType,
    val isArticle: Boolean = true
) {
    @ku6("Article")
    ARTICLE("Article", ArticleInternalType.ARTICLE),

    @ku6("Live")
    LIVE("Live", ArticleInternalType.LIVE),

    @ku6("NewsFlash")
    FLASH("NewsFlash", ArticleInternalType.FLASH),

    @ku6("Poll")
    POLL("Poll", ArticleInternalType.POLL),

    @ku6("Video")
    VIDEO("Video", ArticleInternalType.VIDEO),

    @ku6("Story")
    STORY("Story", ArticleInternalType.STORY, false),

    @ku6("Recipe")
    RECIPE("Recipe", ArticleInternalType.RECIPE),

    @ku6("Hotel")
    HOTEL("Hotel", ArticleInternalType.HOTEL),

    @ku6("Topic")
    TOPIC("Topic", ArticleInternalType.TOPIC),

    @ku6("FigData")
    FIG_DATA("FigData", ArticleInternalType.FIG_DATA),

    @ku6("SlideShowResource")
    SLIDE_SHOW_RESOURCE(
        "SlideShowResource",
        ArticleInternalType.DIAPORAMA
    ),

    @ku6("")
    UNDEFINED("", ArticleInternalType.UNDEFINED, false);

    companion object {
        val FAVOURITE_ALLOWED_TYPES = arrayOf(
            FLASH,
            ARTICLE,
            POLL,
            RECIPE,
            VIDEO,
            HOTEL,
            SLIDE_SHOW_RESOURCE,
            LIVE,
            FIG_DATA
        )

        /**
         * Returns null for a null or unknown typename; an empty string matches UNDEFINED.
         */
        private fun getArticleType(typename: String?): ArticleType? {
            typename?.let {
                for (type in values()) {
                    if (type.type == typename) {
                        return type
                    }
                }
            }
            return null
        }

        /**
         * A null lookup fails contains, and STORY, TOPIC and UNDEFINED are absent from the list,
         * so all three return false.
         */
        fun isFavouriteAllowedType(typename: String?): Boolean {
            val type = getArticleType(typename)
            return FAVOURITE_ALLOWED_TYPES.contains(type)
        }
    }
}
