package fr.fentefen.lefigarov3.data.model.graphql

/**
 * The editorial serie an article is an episode of: its title, address, summary and picture, and
 * its episodes in order.
 */
class SerieTopicInfo(
    val title: String?,
    val url: String?,
    val snippet: String?,
    val imageUrl: String?,
    val episodes: List<ArticleBase>
) {
    /** The episode after the one with this id, null for the last one or an unknown id. */
    fun nextEpisode(articleId: String?): ArticleBase? {
        val index = episodes.indexOfFirst { it.id == articleId }
        return if (index >= 0 && index + 1 < episodes.size) episodes[index + 1] else null
    }
}
