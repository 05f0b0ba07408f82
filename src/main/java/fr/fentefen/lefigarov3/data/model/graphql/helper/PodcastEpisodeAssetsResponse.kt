package fr.fentefen.lefigarov3.data.model.graphql.helper

/**
 * Answer to the podcast episode assets query: the audio files of the episode.
 */
class PodcastEpisodeAssetsResponse(val data: AssetsDataResponse?) {

    class AssetsDataResponse(val podcastEpisode: EpisodeResponse?)

    class EpisodeResponse(val assets: List<AssetResponse>?)

    class AssetResponse(val url: String?, val type: String?)

    /** Url of the first audio file, null without one. */
    val url: String?
        get() = data?.podcastEpisode?.assets?.firstOrNull { !it.url.isNullOrEmpty() }?.url
}
