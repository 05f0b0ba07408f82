package fr.fentefen.lefigarov3.data.model.graphql.helper

import fr.fentefen.lefigarov3.data.model.graphql.Article
import fr.fentefen.lefigarov3.data.model.graphql.HPItem

/**
 * Answer to the recipes of one dish type query, one page at a time.
 */
class RecipeDishTypeBySlugResponse(val data: DishTypeDataResponse?) {

    class DishTypeDataResponse(val recipeDishTypeBySlug: DishTypeResponse?)

    class DishTypeResponse(val recipes: SearchResource?)

    val articles: ArrayList<Article>
        get() = data?.recipeDishTypeBySlug?.recipes?.getArticles() ?: ArrayList()

    val HPItems: ArrayList<HPItem>
        get() = data?.recipeDishTypeBySlug?.recipes?.getHPItems(0, DISH_TYPE_CATEGORY_ID) ?: ArrayList()

    companion object {
        private const val DISH_TYPE_CATEGORY_ID = 74114L
    }
}
