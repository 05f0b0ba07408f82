package fr.fentefen.lefigarov3.data.model.graphql.helper

/**
 * One change of the reader's favourites as the server lists it: the article's GraphQL id, the
 * server's id for the favourite, when it was made, and whether it adds or removes the article.
 */
class FavouriteSynchronizationItem(
    val graphQlId: String,
    val favouriteId: String? = null,
    val timestamp: Long = 0L,
    val isAdding: Boolean = true
)
