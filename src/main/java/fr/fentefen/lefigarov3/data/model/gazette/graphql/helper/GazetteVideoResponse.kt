package fr.fentefen.lefigarov3.data.model.gazette.graphql.helper

/**
 * One rendition of a gazette slide's video: its address and its format ("HLS" or "MP4").
 */
class GazetteVideoResponse(val url: String?, val type: String?)
