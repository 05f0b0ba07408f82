package fr.fentefen.lefigarov3.data.model.graphql.helper

import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastEpisode

/**
 * Answer to the podcast episode by slug query.
 */
class PodcastSingleEpisodeResponse(val data: EpisodeDataResponse?) {

    class EpisodeDataResponse(val podcastEpisodeBySlug: PodcastEpisode?)

    fun getPodcast(): PodcastEpisode? = data?.podcastEpisodeBySlug
}
