/*
 * Holds an image's url with its width and height as integers.
 */
package fr.fentefen.lefigarov3.data.model.graphql.helper

class ImageResponse(
    val url: String,
    val width: Int,
    val height: Int
)
