package fr.fentefen.lefigarov3.data.model.graphql

/**
 * Head of a topic or series page: its texts and media, the series it belongs to, its parts, and
 * the partner mentions of a sponsored topic.
 */
class TopicFirstItem(
    val graphQLId: String?,
    val url: String?,
    val title: String?,
    val subTitle: String?,
    val header: String?,
    val media: Media?,
    var serieInfo: SerieInfo?,
    val parts: List<BodyItem>?,
    val partnerTop: SinglePartnerItem?,
    val partnerMiddle: SinglePartnerItem?,
    val isPartner: Boolean = false
) {
    /** Analytics parameters of the topic, for an event sent from the given location. */
    fun getStatHashMap(location: String?): HashMap<String, Any?> =
        hashMapOf("graphql_id" to graphQLId, "location" to location, "article_title" to title, "url" to url)
}
