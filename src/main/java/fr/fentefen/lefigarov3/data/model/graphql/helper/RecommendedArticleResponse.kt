package fr.fentefen.lefigarov3.data.model.graphql.helper

/**
 * An article recommended under a flash: its id, url, title and whether it is for subscribers.
 */
class RecommendedArticleResponse(
        val id: String?,
        val url: String?,
        val headline: String?,
        val isPremium: Boolean = false
)
