package fr.fentefen.lefigarov3.data.model.graphql.helper

import fr.fentefen.lefigarov3.data.model.graphql.Article
import fr.fentefen.lefigarov3.data.model.graphql.HPItem

/**
 * Answer to the recipes of one chef query; users read data.recipeChefBySlug.recipes.
 */
class SearchChiefResourceResponse(val data: ChefDataResponse?) {

    class ChefDataResponse(val recipeChefBySlug: ChefResponse?)

    class ChefResponse(val recipes: RecipesResponse?)

    class RecipesResponse(val elements: List<ResourceResponse>?) {
        private val resource: SearchResource
            get() = SearchResource(elements ?: emptyList())

        val articles: ArrayList<Article>
            get() = resource.getArticles()

        val HPItems: ArrayList<HPItem>
            get() = resource.getHPItems(0, CHEF_CATEGORY_ID)
    }

    companion object {
        private const val CHEF_CATEGORY_ID = 74108L
    }
}
