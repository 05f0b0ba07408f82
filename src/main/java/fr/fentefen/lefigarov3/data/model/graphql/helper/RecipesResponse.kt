package fr.fentefen.lefigarov3.data.model.graphql.helper

import com.google.gson.annotations.SerializedName
import fr.fentefen.lefigarov3.data.model.graphql.recipe.Recipe

/**
 * Answer to the recipes query for one recipe theme: the theme page with its title, description
 * and first recipes.
 */
class RecipesResponse(@SerializedName("data") val recipesResponseData: RecipesResponseData?) {

    class RecipesResponseData(val recipeThemePage: RecipeThemePage?)

    class RecipeThemePage(val title: String?, val description: String?, val results: List<Recipe>?)

    /** True when the theme page holds no recipe. */
    fun isEmpty(): Boolean = recipesResponseData?.recipeThemePage?.results.isNullOrEmpty()
}
