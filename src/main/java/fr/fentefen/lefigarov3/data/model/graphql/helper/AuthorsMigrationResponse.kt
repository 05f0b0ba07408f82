package fr.fentefen.lefigarov3.data.model.graphql.helper

import fr.fentefen.lefigarov3.data.model.graphql.Author

/**
 * Answer to the journalists by former ids query, used once to move the followed authors to
 * their new ids.
 */
class AuthorsMigrationResponse(val data: AuthorsDataResponse?) {

    class AuthorsDataResponse(val journalistsInfosFromEidosIds: List<Author?>?)

    /** The authors found, those without id or name left out. */
    fun getAuthors(): List<Author> =
        data?.journalistsInfosFromEidosIds?.filterNotNull()?.filter { it.id != null && it.name != null } ?: ArrayList()
}
