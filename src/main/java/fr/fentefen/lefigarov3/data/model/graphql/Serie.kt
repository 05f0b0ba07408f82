package fr.fentefen.lefigarov3.data.model.graphql

/**
 * The editorial series an article belongs to: its title, the article's episode number in it and
 * the series page.
 */
class Serie(
    val title: String?,
    val number: Int?,
    val url: String?
)
