package evdarix.milibrisreader

import android.graphics.Bitmap

/** State of printing the reader's current page, as the reader screen observes it. */
sealed interface PrintState

/** The page's bitmap is ready to hand to the print service, in portrait or landscape. */
open class PrintReady(@JvmField val bitmap: Bitmap, @JvmField val portrait: Boolean) : PrintState

/** The print event the reader's view model posts once the page has been drawn for printing. */
class PrintBitmapEvent(bitmap: Bitmap, portrait: Boolean) : PrintReady(bitmap, portrait)

/** How a print job ended. */
enum class PrintOutcome : PrintState {
    DONE,
    ABORTED
}
