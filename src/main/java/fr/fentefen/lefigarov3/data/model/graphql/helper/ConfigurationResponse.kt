package fr.fentefen.lefigarov3.data.model.graphql.helper

import fr.fentefen.lefigarov3.data.model.Event
import fr.fentefen.lefigarov3.data.model.graphql.Category

/**
 * The app configuration file: the sections, the radio stream, the default article rankings, the
 * events followed by push and the video player keys.
 */
class ConfigurationResponse(
    val sections: MutableList<Category>?,
    val radioUrl: String?,
    val rankingTypes: RankingTypesResponse?,
    val events: List<Event>?,
    val policyKeys: Map<String, String>?
) {
    class RankingTypesResponse(val defaultTopicRankingType: String, val defaultSectionRankingType: String)
}
