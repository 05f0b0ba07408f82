package fr.fentefen.lefigarov3.data.model.graphql.helper

import fr.fentefen.lefigarov3.data.model.graphql.SinglePartnerItem
import fr.fentefen.lefigarov3.data.model.graphql.TopicFirstItem

/**
 * Answer to the topic query: the topic page, laid out as a section.
 */
class TopicResourceResponse(val data: TopicDataResponse) {

    class TopicDataResponse(val topic: SectionResponse)

    /** Head of the topic page, with its partner mentions when sponsored. */
    val topicFirstItem: TopicFirstItem?
        get() = data.topic.let { topic ->
            val partner = topic.getPartner()
            TopicFirstItem(
                topic.id, topic.url, topic.headline, topic.subhead, topic.standfirst, topic.mainMedia, null,
                topic.body?.flatMap { it.getBodyItems() }, partner?.topPartner, partner?.middlePartner, topic.isPartner()
            )
        }

    /** Name of the topic. */
    val name: String?
        get() = data.topic.name

    /** Partner mention closing a sponsored topic. */
    val lastItem: SinglePartnerItem?
        get() = data.topic.getPartner()?.bottomPartner
}
