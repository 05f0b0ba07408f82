package evdarix.milibrisreader

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import com.evdarix.onereader.data.error.ReaderError
import com.evdarix.onereader.repository.BaseListener
import com.evdarix.onereader.utils.AppLogs

/**
 * Receives a rendered tile bitmap: the tile keeps it and the view is redrawn. In every case the
 * tile's job is then marked done.
 */
class RenderCallback(
    val tile: PositionedRect,
    val renderer: PdfTiledZoomRenderer,
    val done: () -> Any?
) : BaseListener<Bitmap> {

    override fun onSuccess(result: Bitmap) {
        tile.cachedDrawable = BitmapDrawable(renderer.pdfZoomView?.resources, result)
        renderer.scheduler(tile)
        done()
    }

    override fun onFailure(error: ReaderError) {
        AppLogs.e("uv8", "Tile rendering failed: $tile", error)
        done()
    }

    /** Gives back to the pool a bitmap that was not rendered into. */
    fun recycle(bitmap: Bitmap) {
        val view = renderer.pdfZoomView
        if (view != null) {
            FastBitmapPool.getScope(view.context, bitmap.width).putBitmap(bitmap)
        }
    }
}
