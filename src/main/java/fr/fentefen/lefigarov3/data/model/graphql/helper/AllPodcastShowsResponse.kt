package fr.fentefen.lefigarov3.data.model.graphql.helper

import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastShow

/**
 * Answer to the podcast shows query.
 */
class AllPodcastShowsResponse(val data: ShowsDataResponse?) {

    class ShowsDataResponse(val podcastShows: ShowsResponse?)

    class ShowsResponse(val elements: List<PodcastShow>?)

    /** Every show, empty without any. */
    fun getAllPodcasts(): List<PodcastShow> = data?.podcastShows?.elements ?: ArrayList()
}
