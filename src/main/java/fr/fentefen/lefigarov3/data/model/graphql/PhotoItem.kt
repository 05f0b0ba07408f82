package fr.fentefen.lefigarov3.data.model.graphql

/**
 * A photo of a slide show or of a media: the image with its caption, credit and title.
 */
class PhotoItem(val caption: String?, val credit: String?, val title: String?, val image: Image)
