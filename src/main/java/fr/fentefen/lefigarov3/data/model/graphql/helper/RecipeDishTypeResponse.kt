package fr.fentefen.lefigarov3.data.model.graphql.helper

import fr.fentefen.lefigarov3.data.model.graphql.recipe.RecipeDishType

/**
 * Answer to the recipe dish types query.
 */
class RecipeDishTypeResponse(val data: DishTypesDataResponse?) {

    class DishTypesDataResponse(val recipeDishTypes: DishTypesResponse?)

    class DishTypesResponse(val elements: List<RecipeDishType?>?)

    /** Every dish type, empty without any. */
    fun getDishTypes(): List<RecipeDishType> = data?.recipeDishTypes?.elements?.filterNotNull() ?: ArrayList()
}
