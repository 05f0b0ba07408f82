package fr.fentefen.lefigarov3.data.model.graphql.helper

/**
 * A chef as the recipes query returns it: the page of its recipes.
 */
class DataChiefRecipesSearchResource(val recipes: ChiefResource?)
