package fr.fentefen.lefigarov3.data.model.graphql.recipe

/**
 * A dish type of the recipes (starter, dessert...): its name, shown as a search tag, and the slug
 * its recipes are asked by.
 */
class RecipeDishType(val name: String?, val slug: String?)
