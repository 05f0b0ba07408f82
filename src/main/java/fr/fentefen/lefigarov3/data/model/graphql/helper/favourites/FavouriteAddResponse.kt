package fr.fentefen.lefigarov3.data.model.graphql.helper.favourites

/**
 * Answer to the add favourites mutation: the favourite list as the server now holds it.
 */
class FavouriteAddResponse(val data: FavouriteAddDataResponse?) {

    class FavouriteAddDataResponse(val favoriteMutations: FavouriteMutationsResponse?)

    class FavouriteMutationsResponse(val add: FavouriteListLightResponse?)

    class FavouriteListLightResponse(val id: String?, val name: String?, val version: Int?, val list: FavouriteElementsResponse?)

    /** The server's favourite id of each article, keyed by the article's GraphQL id. */
    fun getFavouriteIds(): Map<String, String> {
        val ids = HashMap<String, String>()
        data?.favoriteMutations?.add?.list?.elements?.forEach { element ->
            val graphId = element?.graphId
            val id = element?.id
            if (graphId != null && id != null && element?.deletedAt == null) ids[graphId] = id
        }
        return ids
    }
}
