package evdarix.milibrisreader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.print.pdf.PrintedPdfDocument
import java.io.FileOutputStream
import java.io.IOException

/**
 * Prints one bitmap on one page, scaled to fit the page and centred. Print mode 2 is a landscape
 * bitmap, turned a quarter when the page is portrait; 1 is a portrait one.
 */
class BitmapPrintAdapter(
    private val context: Context,
    private val bitmap: Bitmap,
    private val printMode: Int
) : PrintDocumentAdapter() {

    private var attributes: PrintAttributes? = null

    override fun onLayout(
        oldAttributes: PrintAttributes?,
        newAttributes: PrintAttributes,
        cancellationSignal: CancellationSignal,
        callback: LayoutResultCallback,
        extras: Bundle?
    ) {
        attributes = newAttributes
        if (cancellationSignal.isCanceled) {
            callback.onLayoutCancelled()
            return
        }
        val info = PrintDocumentInfo.Builder("bitmap.pdf")
            .setContentType(PrintDocumentInfo.CONTENT_TYPE_PHOTO)
            .setPageCount(1)
            .build()
        callback.onLayoutFinished(info, newAttributes != oldAttributes)
    }

    override fun onWrite(
        pages: Array<out PageRange>,
        destination: ParcelFileDescriptor,
        cancellationSignal: CancellationSignal,
        callback: WriteResultCallback
    ) {
        val document = PrintedPdfDocument(context, attributes ?: PrintAttributes.Builder().build())
        try {
            val page = document.startPage(0)
            val content = RectF(page.info.contentRect)
            val turn = printMode == 2 && content.height() > content.width()
            val width = if (turn) bitmap.height else bitmap.width
            val height = if (turn) bitmap.width else bitmap.height
            val scale = minOf(content.width() / width, content.height() / height)
            val matrix = Matrix()
            if (turn) {
                matrix.postRotate(90f)
                matrix.postTranslate(bitmap.height.toFloat(), 0f)
            }
            matrix.postScale(scale, scale)
            matrix.postTranslate(
                content.left + (content.width() - width * scale) / 2f,
                content.top + (content.height() - height * scale) / 2f
            )
            page.canvas.drawBitmap(bitmap, matrix, null)
            document.finishPage(page)
            if (cancellationSignal.isCanceled) {
                callback.onWriteCancelled()
                return
            }
            FileOutputStream(destination.fileDescriptor).use { document.writeTo(it) }
            callback.onWriteFinished(arrayOf(PageRange.ALL_PAGES))
        } catch (e: IOException) {
            callback.onWriteFailed(e.message)
        } finally {
            document.close()
        }
    }
}
