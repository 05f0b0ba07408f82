package fr.fentefen.lefigarov3.data.model.graphql.helper

import fr.fentefen.lefigarov3.data.model.graphql.Image

/**
 * The thumbnail a media carries: its picture, credit and caption, which replace the media's own.
 */
class ThumbnailResponse(val image: Image?, val credit: String?, val caption: String?)
