/*
 * Holds one optional homepage entry of several possible kinds (topic, author, keyword, podcast,
 * dynamic widget, ad format) plus display flags and a timestamp. Every parameter has a default
 * value.
 */
package fr.fentefen.lefigarov3.data.model.graphql

import fr.fentefen.lefigarov3.data.model.DynamicWidgetItem

class OtherHpItemObject @JvmOverloads constructor(
    val topicFirstItem: TopicFirstItem? = null,
    val url: String? = null,
    val isLast: Boolean? = false,
    val adsFormat: Int? = null,
    val dynamicWidgetItem: DynamicWidgetItem? = null,
    val podcast: PodcastOtherHpItemObject? = null,
    val authorFirstItem: AuthorFirstItem? = null,
    val innerTopics: List<TopicInnerInfo>? = null,
    val keywordFirstItem: KeywordFirstItem? = null,
    val timestamp: Long? = 0L,
    val showEventHeader: Boolean? = false,
    val isEssentielPlaced: Boolean? = false
)
