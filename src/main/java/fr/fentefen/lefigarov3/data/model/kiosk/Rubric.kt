package fr.fentefen.lefigarov3.data.model.kiosk

/**
 * One section of an issue's summary, as the kiosk API sends it and as it is stored in JSON in the
 * issue row: the section title and the articles it lists.
 */
data class Rubric(val rubric: String?, val article: List<Article>)
