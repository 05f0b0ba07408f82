package evdarix.milibrisreader

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.fragment.app.Fragment

/** The explore-more sheet, shown over a capture of the screen behind it. */
open class ExploreMoreFragment : Fragment() {
    var capturedBackground: Bitmap? = null

    /** Height of the navigation bar at the bottom of the screen, in pixels. */
    fun bottomMargin(): Float = systemDimension("navigation_bar_height")

    /** Height of the status bar, in pixels. */
    fun statusBarHeight(): Float = systemDimension("status_bar_height")

    private fun systemDimension(name: String): Float {
        val id = resources.getIdentifier(name, "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id).toFloat() else 0F
    }

    companion object {
        /** Draws the laid-out view into a bitmap of its size. */
        @JvmStatic
        fun captureBitmap(view: View): Bitmap {
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            return bitmap
        }
    }
}
