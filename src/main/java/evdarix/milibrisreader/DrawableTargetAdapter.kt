/*
 * Delivers the drawables from an image load to one ImageViewTarget and caches any bitmap in the
 * BitmapCache before it is shown. onImageLoaded and loadImage both cache first and then display.
 * prepareTarget and loadImage set the drawable directly when the request's transition factory is
 * NONE and otherwise hand the target to that factory.
 */
package evdarix.milibrisreader

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

/**
 * Adapter that hands loaded drawables to an [ImageViewTarget] and caches their bitmaps in a [BitmapCache].
 */
class DrawableTargetAdapter(
    @JvmField val target: ImageViewTarget,
    @JvmField val bitmapCache: BitmapCache,
) : TargetBase() {

    override fun getTarget(): ImageViewTarget {
        return target
    }

    override fun onImageLoaded(drawable: Drawable, bitmap: Bitmap?) {
        if (bitmap != null) {
            bitmapCache.cache(bitmap, false)
        }
        target.setDrawable(drawable)
    }

    override suspend fun prepareTarget(params: LoadParams) {
        val request = params.request
        val drawable = params.drawable
        val transitionFactory = request.transitionFactory
        // NONE is compared by identity, so only that exact instance skips the transition and sets
        // the drawable at once.
        if (transitionFactory === TransitionFactory.NONE) {
            target.setDrawable(drawable)
        } else (target as? ImageViewTarget).let {
            if (it == null) target.setDrawable(drawable)
            else transitionFactory.transition(it, params)
        }
    }


    override suspend fun loadImage(result: DrawableResult) {
        val loadedDrawable = result.drawable
        // Only a BitmapDrawable yields a bitmap to cache; any other drawable is shown without
        // being cached.
        val cacheBitmap =  loadedDrawable as? BitmapDrawable
        val bitmap = cacheBitmap?.bitmap
        if (bitmap != null) {
            bitmapCache.cache(bitmap, false)
        }

        val request = result.request
        val drawable = result.drawable
        val transitionFactory = request.transitionFactory
        if (transitionFactory === TransitionFactory.NONE) {
            target.setDrawable(drawable)
        } else (target as? ImageViewTarget).let {
            if (it == null) target.setDrawable(drawable)
            else transitionFactory.transition(it, result)
        }
    }
}
