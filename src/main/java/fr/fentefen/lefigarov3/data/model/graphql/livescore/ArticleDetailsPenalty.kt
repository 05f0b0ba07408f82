package fr.fentefen.lefigarov3.data.model.graphql.livescore

/**
 * One kick of a penalty shoot-out: the player and the outcome the API gives.
 */
class ArticleDetailsPenalty(val name: String, val outcome: String?)
