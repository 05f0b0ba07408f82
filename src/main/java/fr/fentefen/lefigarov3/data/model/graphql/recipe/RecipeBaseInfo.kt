package fr.fentefen.lefigarov3.data.model.graphql.recipe

/**
 * What a recipe card shows of its recipe: the preparation time in minutes (0 when not given) and
 * the difficulty's name.
 */
class RecipeBaseInfo(
    val preparationTime: Int = 0,
    val difficultyName: String? = null
)
