/*
 * Holds a player's display name and optional flag, with isServing defaulting to false.
 */
package fr.fentefen.lefigarov3.data.model.graphql.livescore

class ArticleDetailsPlayer(val displayName: String, val flag: String?, val isServing: Boolean = false) {
}
