package fr.fentefen.lefigarov3.data.model.graphql.helper

import fr.fentefen.lefigarov3.data.model.graphql.HPItemType

/**
 * Kinds of ranked elements of a GraphQL ranking, by their __typename; UNDEFINED for the others
 * (plain resources).
 */
enum class RankedElementType(val type: String, val hpItemType: HPItemType = HPItemType.UNDEFINED, val canBeEmpty: Boolean = false) {
    UNDEFINED(""),
    EVENT_BLOCK("EventBlock"),
    LINK("Link", HPItemType.NORMAL, true),
    LINK_PUSH("LinkPush"),
    LIVE_VIDEO_WIDGET("LiveVideoWidget", HPItemType.LIVE_VIDEO_WIDGET),
    PODCAST_EPISODE_PUSH("PodcastEpisodePush"),
    VIDEO_PLAYLIST("VideoPlaylist")
}
