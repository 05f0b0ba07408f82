package fr.fentefen.lefigarov3.data.model.graphql

/**
 * What the head of a series page shows: how many episodes there are, the first episode to open
 * and whether the series is still running.
 */
class SerieInfo(
    val number: Int,
    val article: ArticleBase?,
    val isOpen: Boolean
)
