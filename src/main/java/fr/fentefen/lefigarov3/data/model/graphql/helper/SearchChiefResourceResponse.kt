package fr.fentefen.lefigarov3.data.model.graphql.helper

/**
 * Answer to the recipes of one chef query; users read data.recipeChefBySlug.recipes.
 */
class SearchChiefResourceResponse(val data: DataChiefSearchResource?)
