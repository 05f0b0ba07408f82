/*
 * Collects trip destinations from search results in random order, keeping at most MAX_TRIPS of
 * them.
 */
package fr.fentefen.lefigarov3.data.model.graphql.helper

import fr.fentefen.lefigarov3.data.model.Trip

class SearchTrips(
  val elements: List<ResourceResponse?>?
) {
  fun getTrips(): ArrayList<Trip> {
    val trips = ArrayList<Trip>()
    // A null list gives an empty result, and null elements or elements without a destination are
    // skipped.
    elements?.let { list ->
      list.forEach { element ->
        element?.tripDestination?.let {
          trips.add(it)
        }
      }
      // Shuffling before truncating makes the kept nine a random subset; for example, 12 trips
      // become 9 random ones.
      trips.shuffle()
      if (trips.size > MAX_TRIPS)
        trips.subList(MAX_TRIPS, trips.size).clear()
    }
    return trips
  }

  companion object {
    const val MAX_TRIPS = 9
  }
}
