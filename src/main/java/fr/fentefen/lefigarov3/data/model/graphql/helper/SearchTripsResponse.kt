package fr.fentefen.lefigarov3.data.model.graphql.helper

import fr.fentefen.lefigarov3.data.model.Trip

/**
 * Answer to the trips search query: trip ideas proposed under a travel article.
 */
class SearchTripsResponse(val data: SearchTripsDataResponse?) {

    class SearchTripsDataResponse(val searchTrips: SearchTrips?)

    fun getTrips(): ArrayList<Trip> = data?.searchTrips?.getTrips() ?: ArrayList()
}
