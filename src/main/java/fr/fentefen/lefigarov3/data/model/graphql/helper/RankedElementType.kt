package fr.fentefen.lefigarov3.data.model.graphql.helper

/**
 * Kinds of ranked elements of a GraphQL ranking, by their __typename; UNDEFINED for the others
 * (plain resources).
 */
enum class RankedElementType(val type: String) {
    UNDEFINED(""),
    EVENT_BLOCK("EventBlock"),
    LINK("Link"),
    LINK_PUSH("LinkPush"),
    LIVE_VIDEO_WIDGET("LiveVideoWidget"),
    PODCAST_EPISODE_PUSH("PodcastEpisodePush"),
    VIDEO_PLAYLIST("VideoPlaylist")
}
