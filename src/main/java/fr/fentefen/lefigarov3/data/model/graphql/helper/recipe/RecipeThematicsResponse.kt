package fr.fentefen.lefigarov3.data.model.graphql.helper.recipe

import fr.fentefen.lefigarov3.data.model.graphql.RecipeThematic

/**
 * Answer to the recipes query: recipes on the theme of the recipe being read.
 */
class RecipeThematicsResponse(val data: RecipesDataResponse?) {

    class RecipesDataResponse(val recipes: RecipesResponse?)

    class RecipesResponse(val elements: List<RecipeThematic>?)

    /** At most max recipes, leaving out the one at currentUrl. */
    fun getRecipeThematics(currentUrl: String?, max: Int): List<RecipeThematic> =
        (data?.recipes?.elements ?: emptyList()).filter { it.url != currentUrl }.take(max)
}
