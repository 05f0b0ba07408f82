package fr.fentefen.lefigarov3.data.model.graphql.helper

import fr.fentefen.lefigarov3.data.model.graphql.Article
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBase
import fr.fentefen.lefigarov3.data.model.graphql.HPItem
import fr.fentefen.lefigarov3.data.model.graphql.HPItemType
import fr.fentefen.lefigarov3.data.model.graphql.Keyword
import fr.fentefen.lefigarov3.data.model.graphql.KeywordFirstItem
import fr.fentefen.lefigarov3.data.model.graphql.OtherHpItemObject

/**
 * Answer to the keyword query: the keyword page with its articles and related keywords.
 */
class KeywordAssociatedResourceResponse(val data: KeywordDataResponse?) {

    class KeywordDataResponse(val keyword: KeywordResponse?)

    class KeywordResponse(
        val id: String,
        val name: String,
        val url: String,
        val keywordCategory: String?,
        val imageUrl: String?,
        val credits: String?,
        val associatedResources: SearchResource?,
        val relatedKeywords: List<Keyword>?
    )

    val articles: ArrayList<Article>
        get() = data?.keyword?.associatedResources?.getArticles() ?: ArrayList()

    val articlesBase: List<ArticleBase>
        get() = data?.keyword?.associatedResources?.elements?.mapNotNull { it.articleBase } ?: ArrayList()

    val relatedKeywords: List<Keyword>
        get() = data?.keyword?.relatedKeywords ?: ArrayList()

    /** Article cards of the keyword page. */
    val articleHPItems: ArrayList<HPItem>
        get() = data?.keyword?.associatedResources?.getHPItems(0, KEYWORD_CATEGORY_ID) ?: ArrayList()

    /** The keyword header followed by the article cards, for the first page. */
    val allHpItems: ArrayList<HPItem>
        get() {
            val items = articleHPItems
            data?.keyword?.let { keyword ->
                val mainKeyword = Keyword(keyword.id, keyword.name, keyword.url, keyword.keywordCategory, keyword.imageUrl)
                val header = KeywordFirstItem(mainKeyword, keyword.credits, articlesBase)
                items.add(0, HPItem(HPItemType.KEYWORD_FIRST_ITEM, null, null, keyword.name, null, keyword.id, OtherHpItemObject(keywordFirstItem = header)))
            }
            return items
        }

    companion object {
        private const val KEYWORD_CATEGORY_ID = 74112L
    }
}
