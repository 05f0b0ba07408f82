/*
 * Holds an image's URL, size and dominant color, and derives width over height.
 */
package fr.fentefen.lefigarov3.data.model.graphql

class Image(
    val url: String, val width: Int = 0, val height: Int = 0, val dominantColor: String?) {
    val imageRatio: Float
        get() {
            // Any non-positive side gives 0 instead of dividing; 1600 by 900 gives about 1.78.
            return if (width <= 0 || height <= 0) 0.0f else width.toFloat() / height
        }
}
