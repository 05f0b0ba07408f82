package fr.fentefen.lefigarov3.data.model.graphql.helper

import fr.fentefen.lefigarov3.data.model.graphql.Article
import fr.fentefen.lefigarov3.data.model.graphql.HPItem

/**
 * One page of a tag's resources, as articles and as home cards.
 */
class TagResource(val elements: List<ResourceResponse>?) {
    private val resource: SearchResource
        get() = SearchResource(elements ?: emptyList())

    val articles: ArrayList<Article>
        get() = resource.getArticles()

    val HPItems: ArrayList<HPItem>
        get() = resource.getHPItems(0, 0L)
}
