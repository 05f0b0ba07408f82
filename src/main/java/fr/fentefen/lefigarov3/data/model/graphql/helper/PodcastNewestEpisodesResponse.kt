package fr.fentefen.lefigarov3.data.model.graphql.helper

import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastEpisode

/**
 * Answer to the newest podcast episodes query, across every show.
 */
class PodcastNewestEpisodesResponse(val data: EpisodesDataResponse?) {

    class EpisodesDataResponse(val podcastEpisodes: EpisodesResponse?)

    class EpisodesResponse(val elements: List<PodcastEpisode>?)

    /** The episodes, newest first as the server sends them; empty without any. */
    fun getAllPodcasts(): List<PodcastEpisode> = data?.podcastEpisodes?.elements ?: ArrayList()
}
