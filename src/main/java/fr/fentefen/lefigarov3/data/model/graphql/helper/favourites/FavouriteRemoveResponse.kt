package fr.fentefen.lefigarov3.data.model.graphql.helper.favourites

/**
 * Answer to the remove favourites mutation: the favourites removed.
 */
class FavouriteRemoveResponse(val data: FavouriteRemoveDataResponse?) {

    class FavouriteRemoveDataResponse(val favoriteMutations: FavouriteMutationsResponse?)

    class FavouriteMutationsResponse(val remove: List<FavouriteElementResponse?>?)
}
