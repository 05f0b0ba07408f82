/*
 * Keeps one process-wide pool of square ARGB_8888 bitmaps: callers hand bitmaps back with
 * putBitmap and take same-size ones with getBitmap. The pool's byte cap is computed when the cache
 * is built, and the pool itself is built on first put or get.
 */
package evdarix.milibrisreader

import android.content.ComponentCallbacks2
import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.evdarix.onereader.utils.AppLogs

/**
 * Pool of reusable bitmaps of [size] x [size] pixels.
 */
internal class BitmapCache(context: Context, private val size: Int) {

    companion object {
        @Volatile
        var instance: BitmapCache? = null

        /** The shared cache, built on first use for [size]. */
        fun getInstance(context: Context, size: Int): BitmapCache =
            instance ?: synchronized(this) { instance ?: BitmapCache(context.applicationContext, size).also { instance = it } }
        private val bitmapConfig = Bitmap.Config.ARGB_8888
    }

    private val maxBytes: Long = MemoryBudgetCalculator(MemoryBudget(context)).maxSize

    val cache = lazy {
        LruBitmapPool(maxBytes)
    }

    fun putBitmap(bitmap: Bitmap) {
        // Recycled bitmaps are never put into the pool.
        if (!bitmap.isRecycled) {
            try {
                cache.value.put(bitmap)
            } catch (ex: IllegalStateException) {
                AppLogs.filteredLogger.e("s09", "put.IllegalStateException", ex)
            }
        }
    }

    fun getBitmap(): Bitmap {
        val bitmap = try {
            cache.value[size, size, bitmapConfig]
        } catch (ise: IllegalStateException) {
            AppLogs.filteredLogger.e("s09", "get.IllegalStateException", ise)
            // On failure the pool is trimmed and the get retried once; a second
            // IllegalStateException goes to the caller.
            cache.value.trimMemory(ComponentCallbacks2.TRIM_MEMORY_BACKGROUND)
            cache.value[size, size, bitmapConfig]
        }
        AppLogs.filteredLogger.d("s09", "get($size, $size); BITMAP=$bitmap")
        return bitmap
    }
}
