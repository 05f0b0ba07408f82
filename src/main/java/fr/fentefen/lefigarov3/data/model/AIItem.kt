package fr.fentefen.lefigarov3.data.model

/**
 * A source cited by the AI search answer: the page, its position in the answer's citations, and
 * for an article its id and publication time.
 */
class AIItem(
    val gId: String?,
    val title: String?,
    val url: String?,
    val imageUrl: String?,
    val timestamp: Long = 0L,
    val source: Int = 0,
    private val type: String? = null
) {
    /** The source is an article of the site, which can be saved. */
    fun isArticleType(): Boolean = !gId.isNullOrEmpty() && type != "external"

    override fun toString(): String = title ?: url ?: ""
}
