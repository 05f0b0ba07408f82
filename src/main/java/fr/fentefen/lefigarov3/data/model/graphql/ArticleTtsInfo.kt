package fr.fentefen.lefigarov3.data.model.graphql

/**
 * The spoken version of an article: the audio file's URL and its length in seconds.
 */
class ArticleTtsInfo(
    val url: String?,
    val duration: Int
)
