package fr.fentefen.lefigarov3.data.model.graphql.helper.recipe

/**
 * Used for mapping from server response
 */
data class RecipeProductBlockResponse(
    val ean: String?,
    val title: String?
)
