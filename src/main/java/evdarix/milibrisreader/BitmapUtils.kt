package evdarix.milibrisreader

import android.graphics.Bitmap
import android.graphics.Canvas

/**
 * Edits screen captures used as blurred-looking backgrounds.
 */
object BitmapUtils {
    /**
     * Cuts topOffset pixels from the top and bottomMargin pixels from the bottom; a capture too
     * small to cut is returned as it is.
     */
    fun crop(bitmap: Bitmap, bottomMargin: Float, topOffset: Int): Bitmap {
        val height = bitmap.height - topOffset - bottomMargin.toInt()
        if (topOffset < 0 || height <= 0) {
            return bitmap
        }
        return Bitmap.createBitmap(bitmap, 0, topOffset, bitmap.width, height)
    }

    /** A copy of bitmap with color (usually translucent) painted over it. */
    fun applyOverlay(bitmap: Bitmap, color: Int): Bitmap {
        val result = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        Canvas(result).drawColor(color)
        return result
    }
}
