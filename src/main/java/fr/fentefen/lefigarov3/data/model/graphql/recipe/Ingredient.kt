package fr.fentefen.lefigarov3.data.model.graphql.recipe

/**
 * A group of a recipe's ingredients: an optional title ("For the sauce") and one line an
 * ingredient.
 */
class Ingredient(
    val title: String?,
    val ingredients: ArrayList<String>?
)
