package fr.fentefen.lefigarov3.data.model.graphql.helper

/**
 * Data of the chef's recipes answer: the chef found by its slug.
 */
class DataChiefSearchResource(val recipeChefBySlug: DataChiefRecipesSearchResource?)
