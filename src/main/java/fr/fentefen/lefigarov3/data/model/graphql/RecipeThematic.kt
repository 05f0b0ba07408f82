package fr.fentefen.lefigarov3.data.model.graphql

/**
 * A recipe proposed under an article as part of a thematic selection: its title, link, picture,
 * preparation time in minutes, difficulty and whether it is for subscribers only.
 */
class RecipeThematic(
    val title: String? = null,
    val url: String? = null,
    val image: String? = null,
    val time: Int = 0,
    val difficulty: String? = null,
    val isPremium: Boolean = false
)
