package fr.fentefen.lefigarov3.data.model.graphql

/**
 * An article suggested at the end of another one: its title, url, main media and whether it is
 * for subscribers.
 */
class SuggestedResource(
    val title: String?,
    val url: String?,
    val mainMedia: Media?,
    val isPremium: Boolean = false
)
