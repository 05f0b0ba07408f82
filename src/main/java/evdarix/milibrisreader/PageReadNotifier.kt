/*
 * Waits a fixed number of milliseconds inside a coroutine, then tells the session's reader
 * listener that a page was read, passing on the page index and the navigation direction; invoke
 * starts that wait as a coroutine under the completion it is given.
 */
package evdarix.milibrisreader

import com.evdarix.onereader.data.session.ReaderListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class PageReadNotifier(
    private val delayMillis: Long,
    private val session: ReaderViewModel,
    private val pageIndex: Int,
    private val isForwardNavigation: Boolean
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    /** The launch block form: the completion is handed in when the coroutine starts. */
    constructor(delayMillis: Long, session: ReaderViewModel, pageIndex: Int, isForwardNavigation: Boolean, completion: Continuation<*>?) :
        this(delayMillis, session, pageIndex, isForwardNavigation)

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        val block: suspend () -> Unit = { notifyPageRead() }
        // Returns the block's result directly, or the suspended marker when the delay suspends.
        return block.startCoroutineUninterceptedOrReturn(completion)
    }

    suspend fun notifyPageRead() {
        // delay can be cancelled, so cancelling before it ends skips the notification.
        delay(delayMillis)
        val listener: ReaderListener? = session.session.readerListener
        listener?.onIssuePageReadAfter(pageIndex, isForwardNavigation)
    }
}
