package fr.fentefen.lefigarov3.data.model.graphql

/**
 * Another series or topic suggested with a topic page: its title, url, image and number of
 * episodes.
 */
class TopicInnerInfo(val title: String?, val url: String?, val image: String?, val episodeCount: Int = 0)
