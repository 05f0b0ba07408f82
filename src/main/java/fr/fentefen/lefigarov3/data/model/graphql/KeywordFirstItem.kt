package fr.fentefen.lefigarov3.data.model.graphql

/**
 * Head of a keyword page: the keyword, its photo credits, the articles about it, a short
 * presentation (snippet and body parts) and the related keywords shown in a tab.
 */
class KeywordFirstItem(
    val mainKeyword: Keyword?,
    val credits: String?,
    val articles: List<ArticleBase>?,
    val snippet: String? = null,
    val parts: List<BodyItem> = ArrayList(),
    val relatedKeywords: List<Keyword> = ArrayList(),
    val numberOfArticles: Int = articles?.size ?: 0
)
