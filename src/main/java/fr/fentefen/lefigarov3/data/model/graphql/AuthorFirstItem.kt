package fr.fentefen.lefigarov3.data.model.graphql

/**
 * Head of an author's page on the home feed: the author's name, id, picture and description, and
 * how many articles they signed.
 */
class AuthorFirstItem(
    val id: String? = null,
    val name: String? = null,
    val image: String? = null,
    val description: String? = null,
    val numberOfArticles: Int = 0
)
