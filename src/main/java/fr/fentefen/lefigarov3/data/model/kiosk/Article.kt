package fr.fentefen.lefigarov3.data.model.kiosk

/**
 * One article of an issue's summary, as the kiosk API sends it: its title, its summary text and
 * the page it starts on.
 */
data class Article(val title: String?, val summary: String?, val page: Int)
