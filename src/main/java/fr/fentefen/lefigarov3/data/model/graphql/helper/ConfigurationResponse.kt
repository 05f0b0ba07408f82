package fr.fentefen.lefigarov3.data.model.graphql.helper

import fr.fentefen.lefigarov3.data.model.Configuration
import fr.fentefen.lefigarov3.data.model.Event
import fr.fentefen.lefigarov3.data.model.graphql.Category

/**
 * The app configuration file: the app's settings (a Configuration), the sections, the radio stream,
 * the default article rankings, the events followed by push and the video player keys.
 */
class ConfigurationResponse(
    val sections: MutableList<Category>? = null,
    val radioUrl: String? = null,
    val rankingTypes: RankingTypesResponse? = null,
    val events: List<Event>? = null,
    val policyKeys: Map<String, String>? = null
) : Configuration() {
    class RankingTypesResponse(val defaultTopicRankingType: String, val defaultSectionRankingType: String)
}
