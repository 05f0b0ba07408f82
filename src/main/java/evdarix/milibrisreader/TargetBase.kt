package evdarix.milibrisreader

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

/**
 * Where a loaded image goes: its view target, what happens once the image is loaded, and how a
 * placeholder or a result is put on the target.
 */
abstract class TargetBase {
    abstract fun getTarget(): ImageViewTarget

    abstract fun onImageLoaded(drawable: Drawable, bitmap: Bitmap?)

    abstract suspend fun prepareTarget(params: LoadParams)

    abstract suspend fun loadImage(result: DrawableResult)
}
