package fr.fentefen.lefigarov3.data.model.graphql.helper.favourites

import fr.fentefen.lefigarov3.data.model.graphql.helper.FavouriteSynchronizationItem

/**
 * Answer to the favourite list by name query: the changes since the version the app last saw.
 */
class FavouriteListResponse(val data: FavouriteListDataResponse?) {

    class FavouriteListDataResponse(val favoriteQueries: FavouriteListQueriesResponse?)

    class FavouriteListQueriesResponse(val favoriteListByName: FavouriteListByNameResponse?)

    class FavouriteListByNameResponse(val version: Int, val list: FavouriteElementsResponse?)

    /** Each change: an addition, or a removal when the server marks it deleted. */
    fun getItems(): List<FavouriteSynchronizationItem> =
        data?.favoriteQueries?.favoriteListByName?.list?.elements?.filterNotNull()
            ?.filter { it.graphId != null }
            ?.map { FavouriteSynchronizationItem(it.graphId!!, it.id, it.createdTimestamp(), it.deletedAt == null) }
            ?: ArrayList()
}
