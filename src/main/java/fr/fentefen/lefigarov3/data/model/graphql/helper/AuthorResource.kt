package fr.fentefen.lefigarov3.data.model.graphql.helper

import fr.fentefen.lefigarov3.data.model.graphql.Article
import fr.fentefen.lefigarov3.data.model.graphql.HPItem

/**
 * A journalist with one page of its articles, as articles and as home cards of the author
 * category.
 */
class AuthorResource(val elements: List<ResourceResponse>?) {
    private val resource: SearchResource
        get() = SearchResource(elements ?: emptyList())

    val articles: ArrayList<Article>
        get() = resource.getArticles()

    fun getHPItems(offset: Int): ArrayList<HPItem> = resource.getHPItems(offset, AUTHOR_CATEGORY_ID)

    companion object {
        private const val AUTHOR_CATEGORY_ID = 74107L
    }
}
