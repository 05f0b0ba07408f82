package fr.fentefen.lefigarov3.data.model.graphql

/**
 * A link of an article body: a call to action, or an entry of a hotel selection with its score,
 * price and booking button.
 */
class Link(
    val title: String,
    val url: String,
    val imageUrl: String?,
    val snippet: String?,
    val hotelScore: String? = null,
    val hotelPrice: Int = 0,
    val hotelBookCta: Link? = null,
    val domain: String? = null
)
