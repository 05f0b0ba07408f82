package fr.fentefen.lefigarov3.data.model.graphql.recipe

import fr.fentefen.lefigarov3.data.model.graphql.BodyItem
import fr.fentefen.lefigarov3.data.model.graphql.Media

/**
 * A recipe: its chef, category and difficulty, its times in minutes (0 when not given), servings,
 * rating and votes, ingredients, steps and advice, allergens and related recipes. In lists of
 * recipes only the title and main media are set.
 */
class Recipe(
    val title: String? = null,
    val mainMedia: Media? = null,
    val chef: String? = null,
    val chefId: String? = null,
    val chefImage: String? = null,
    val category: String? = null,
    val difficulty: String? = null,
    val difficultyName: String? = null,
    val totalTime: Int = 0,
    val preparationTime: Int = 0,
    val prepTime: Int = 0,
    val cookTime: Int = 0,
    val restTime: Int = 0,
    val servings: String? = null,
    val rating: Int = 0,
    val voteCount: Int = 0,
    val ingredients: List<Ingredient>? = null,
    val instruction: List<Step>? = null,
    val advice: List<BodyItem>? = null,
    val allergens: List<RelatedRecipeInfo>? = null,
    val relatedRecipes: List<RelatedRecipeInfo>? = null
) {

    /** What a recipe card shows of this recipe. */
    val recipeBaseInfo: RecipeBaseInfo
        get() = RecipeBaseInfo(preparationTime, difficultyName)

    /**
     * The ingredients as plain text to copy: the recipe's title, then each group's title and its
     * lines. Null without ingredients.
     */
    fun getIngredientsList(recipeTitle: String?): String? {
        val groups = ingredients
        if (groups.isNullOrEmpty()) return null
        val text = StringBuilder()
        if (!recipeTitle.isNullOrEmpty()) text.append(recipeTitle).append("\n\n")
        groups.forEach { group ->
            if (!group.title.isNullOrEmpty()) text.append(group.title).append('\n')
            group.ingredients?.forEach { text.append("- ").append(it).append('\n') }
            text.append('\n')
        }
        return text.toString().trim()
    }
}
