package fr.fentefen.lefigarov3.data.model.graphql

/**
 * A link to another article shown in an article, at the place its position names.
 */
class CrossLink(
    val title: String,
    val url: String,
    val imageUrl: String?,
    val position: CrossLinkPosition,
    val isPremium: Boolean = false
) {
    /** The same target as a plain link, for the recommended articles of a hotel page. */
    val link: Link
        get() = Link(title, url, imageUrl, null)
}
