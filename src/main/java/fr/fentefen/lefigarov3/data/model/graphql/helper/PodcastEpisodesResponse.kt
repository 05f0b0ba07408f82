package fr.fentefen.lefigarov3.data.model.graphql.helper

import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastEpisode

/**
 * Answer to the episodes of one show query, one page at a time.
 */
class PodcastEpisodesResponse(val data: EpisodesDataResponse?) {

    class EpisodesDataResponse(val podcastShowBySlug: ShowEpisodesResponse?)

    class ShowEpisodesResponse(val episodes: EpisodesResponse?)

    class EpisodesResponse(val elements: List<PodcastEpisode>?)

    /** The episodes of the page; empty without any. */
    fun getAllEpisodes(): ArrayList<PodcastEpisode> = ArrayList(data?.podcastShowBySlug?.episodes?.elements ?: emptyList())
}
