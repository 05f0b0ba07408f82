package evdarix.milibrisreader

import com.evdarix.onereader.data.session.ReaderListener
import kotlinx.coroutines.delay

class PageReadNotifier(
    private val delayMillis: Long,
    private val session: ReaderViewModel,
    private val pageIndex: Int,
    private val isForwardNavigation: Boolean
) {
    suspend fun notifyPageRead() {
        // If the coroutine is cancelled during the delay, the listener is never called.
        delay(delayMillis)
        // The listener is read after the delay, so whichever listener is set at that moment
        // receives the call.
        val listener: ReaderListener? = session.session.readerListener
        listener?.onIssuePageReadAfter(pageIndex, isForwardNavigation)
    }
}
