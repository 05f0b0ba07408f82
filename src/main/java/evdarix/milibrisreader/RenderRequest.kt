package evdarix.milibrisreader

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import com.evdarix.onereader.data.error.ReaderError
import com.evdarix.onereader.repository.BaseListener
import java.io.File

/**
 * Renders one tile once the page's PDF file is at hand: the page is scaled to [right] x [bottom]
 * pixels and the part from ([left], [top]) drawn into [bitmap]. Skipped when [isCancelled] says so.
 */
class RenderRequest(
    val document: AbstractDecodedDocument,
    val right: Int,
    val bottom: Int,
    val left: Int,
    val top: Int,
    val bitmap: Bitmap,
    val isCancelled: () -> Any?,
    val callback: RenderCallback
) : BaseListener<Any?> {

    override fun onSuccess(result: Any?) {
        if (isCancelled() == true) {
            callback.recycle(bitmap)
            callback.done()
            return
        }
        try {
            ParcelFileDescriptor.open(File(result as String), ParcelFileDescriptor.MODE_READ_ONLY).use { fd ->
                PdfRenderer(fd).use { pdf ->
                    pdf.openPage(0).use { page ->
                        val matrix = Matrix()
                        matrix.setScale(right.toFloat() / page.width, bottom.toFloat() / page.height)
                        matrix.postTranslate(-left.toFloat(), -top.toFloat())
                        page.render(bitmap, null, matrix, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    }
                }
            }
        } catch (e: Throwable) {
            onFailure(ReaderError.IssueError.PagePDFRenderError("Tile PDF rendering failed", e))
            return
        }
        callback.onSuccess(bitmap)
    }

    override fun onFailure(error: ReaderError) {
        callback.recycle(bitmap)
        callback.onFailure(error)
    }
}
