package evdarix.milibrisreader

import android.graphics.drawable.Drawable

/** What an image request gave: the image, or the error, with the request it answers. */
abstract class ImageResult {
    abstract val drawable: Drawable?
    abstract val request: ImageRequest
}
