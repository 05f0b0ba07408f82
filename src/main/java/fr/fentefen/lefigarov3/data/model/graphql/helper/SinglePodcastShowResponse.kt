package fr.fentefen.lefigarov3.data.model.graphql.helper

import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastShow

/**
 * Answer to the podcast show by slug query.
 */
class SinglePodcastShowResponse(val data: ShowDataResponse?) {

    class ShowDataResponse(val podcastShowBySlug: PodcastShow?)

    fun getPodcast(): PodcastShow? = data?.podcastShowBySlug
}
