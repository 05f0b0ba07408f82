package fr.fentefen.lefigarov3.data.model.graphql.recipe

/**
 * A recipe theme or allergen tied to a recipe: its slug, used to fetch the recipes of the theme,
 * and its title.
 */
class RelatedRecipeInfo(val slug: String, val title: String?)
