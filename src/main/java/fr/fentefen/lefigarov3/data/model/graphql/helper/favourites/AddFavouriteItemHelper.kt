/*
 * Holds a required graph id and an optional creation timestamp string, null by default.
 */
package fr.fentefen.lefigarov3.data.model.graphql.helper.favourites

class AddFavouriteItemHelper(
        val graphId: String,
        val createdAt: String? = null
) {
    private val mainSectionExternalId = ""
}
