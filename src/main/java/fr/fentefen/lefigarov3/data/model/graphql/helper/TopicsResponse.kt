package fr.fentefen.lefigarov3.data.model.graphql.helper

import fr.fentefen.lefigarov3.data.model.graphql.TopicInnerInfo

/**
 * Answer to the topics query: other series proposed under a serie.
 */
class TopicsResponse(val data: TopicsDataResponse?) {

    class TopicsDataResponse(val topics: TopicsListResponse?)

    class TopicsListResponse(val elements: List<TopicInnerInfo?>?)

    /** At most max topics, leaving out the one at currentUrl. */
    fun getTopics(currentUrl: String?, max: Int): List<TopicInnerInfo> =
        (data?.topics?.elements ?: emptyList()).filterNotNull().filter { it.url != currentUrl }.take(max)
}
