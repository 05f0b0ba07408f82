package fr.fentefen.lefigarov3.data.model.graphql.helper

import fr.fentefen.lefigarov3.data.model.graphql.Article
import fr.fentefen.lefigarov3.data.model.graphql.HPItem

/**
 * One page of a chef's recipes, as articles and as home cards of the chef category.
 */
class ChiefResource(val elements: List<ResourceResponse>?) {
    private val resource: SearchResource
        get() = SearchResource(elements ?: emptyList())

    val articles: ArrayList<Article>
        get() = resource.getArticles()

    val HPItems: ArrayList<HPItem>
        get() = resource.getHPItems(0, CHEF_CATEGORY_ID)

    companion object {
        private const val CHEF_CATEGORY_ID = 74108L
    }
}
