package fr.fentefen.lefigarov3.data.model.graphql.helper

import fr.fentefen.lefigarov3.data.model.graphql.SerieTopicInfo

import fr.fentefen.lefigarov3.data.model.graphql.SinglePartnerItem
import fr.fentefen.lefigarov3.data.model.graphql.TopicFirstItem

/**
 * Answer to the topic query: the topic page, laid out as a section.
 */
class TopicResourceResponse(val data: TopicDataResponse) {

    class TopicDataResponse(val topic: SectionResponse)

    /** Name of the topic. */
    val name: String?
        get() = data.topic.name

    /** Head of the topic page, with its partner mentions when sponsored. */
    val topicFirstItem: TopicFirstItem?
        get() = data.topic.let { topic ->
            val partner = topic.getPartner()
            TopicFirstItem(
                topic.id, topic.url, topic.headline, topic.subhead, topic.standfirst, topic.mainMedia, null,
                topic.body?.flatMap { it.getBodyItems() }, partner?.topPartner, partner?.middlePartner, topic.isPartner()
            )
        }

    /** The editorial serie the topic is, as its articles carry it; null when it is no serie. */
    val serieTopicInfo: SerieTopicInfo?
        get() = data.topic.getArticles().firstOrNull()?.serieTopicInfo

    /** Partner mention closing a sponsored topic. */
    val lastItem: SinglePartnerItem?
        get() = data.topic.getPartner()?.bottomPartner
}
