package evdarix.milibrisreader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color

/**
 * Pool of square tile bitmaps, one scope per side length. A bitmap taken from a scope is blank:
 * reused bitmaps are cleared first.
 */
object FastBitmapPool {
    private val scopes = HashMap<Int, Scope>()

    @JvmStatic
    @Synchronized
    fun getScope(context: Context, size: Int): Scope = scopes.getOrPut(size) { Scope(size) }

    /** Drops the scope of that side length with its free bitmaps. */
    @JvmStatic
    @Synchronized
    fun release(size: Int) {
        scopes.remove(size)
    }

    /** The bitmaps of one side length that are free for reuse. */
    class Scope(val size: Int) {
        private val free = ArrayDeque<Bitmap>()

        /** A blank bitmap of this scope's size, reused when one is free. */
        val bitmap: Bitmap
            get() {
                val reused = synchronized(free) { free.removeFirstOrNull() }
                if (reused != null) {
                    reused.eraseColor(Color.TRANSPARENT)
                    return reused
                }
                return Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            }

        /** Gives a bitmap back for reuse; a recycled one is dropped. */
        fun putBitmap(bitmap: Bitmap) {
            if (!bitmap.isRecycled) {
                synchronized(free) { free.addLast(bitmap) }
            }
        }
    }
}
