/*
 * Tracks the load state of pages by integer position and holds the callbacks that wait for each
 * one. markStarted, markReady and markError record state, and markReady also stores the page URL
 * and the number parsed from it. notifyCallbacks or onError later drains a position's queued
 * callbacks with that success data or with the last recorded error. Writers take the lock on this
 * instance, while the is* queries read the concurrent maps directly.
 */
package evdarix.milibrisreader

import com.evdarix.onereader.data.error.ReaderError
import com.evdarix.onereader.utils.AppLogs
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue

internal class PageLoadRegistryImpl : PageLoadRegistry {

    private val pageStates = ConcurrentHashMap<Int, PageLoadState>()
    private val pageIds = ConcurrentHashMap<Int, String>()
    private val pageNumbers = ConcurrentHashMap<Int, Int>()
    /**
     * One error serves the whole registry: markError on any position overwrites it, and onError
     * reports it to whichever position it drains.
     */
    private var readerError: ReaderError? = null

    private val pendingCallbacks = ConcurrentHashMap<Int, ConcurrentLinkedQueue<PageCallback>>()

    companion object {
        val TAG = PageLoadRegistryImpl::class.java.simpleName
        // Returns the text before the first '#', so "doc.pdf#12" gives "doc.pdf"; a string without
        // '#' comes back whole.
        private fun String.firstSegment() = this.split("#").first()
    }

    override fun notifyCallbacks(position: Int) {
        synchronized(this) {
            if (pendingCallbacks.containsKey(position)) {
                val callbacks = pendingCallbacks[position]
                val urlOfPage = pageIds[position]
                val pageNumber = pageNumbers[position]
                val dispatchReady = { queue: ConcurrentLinkedQueue<PageCallback>, url: String, number: Int ->
                    val iterator = queue.iterator()
                    while (iterator.hasNext()) {
                        iterator.next().onSuccess(url, number)
                        iterator.remove()
                    }
                }
                // Until the position is marked ready, its callbacks are left queued for a later
                // call.
                if (callbacks != null && urlOfPage != null && pageNumber != null) {
                    dispatchReady(callbacks, urlOfPage, pageNumber)
                }
                // Logs the positions sharing each page
                pageIds.toList()
                    .groupBy { it.second.firstSegment() }
                    .mapValues { entry -> entry.value.map { it.first } }
                    .forEach { (key, value) ->
                        AppLogs.logger.d(TAG, "$key: [${value.joinToString(", ")}]")
                    }
            }
        }
    }

    override fun onError(position: Int) {
        synchronized(this) {
        if (pendingCallbacks.containsKey(position)) {
            pendingCallbacks[position]
                ?.let { callbacks ->
                    readerError?.let { error ->
                        val iterator = callbacks.iterator()
                        while (iterator.hasNext()) {
                            iterator.next().onFailure(error)
                            iterator.remove()
                        }
                    }
                }
            }
        }
    }

    override fun markStarted(position: Int) {
        synchronized(this) {
        pageStates[position] = PageLoadState.STARTED
    }
    }

    override fun markReady(position: Int, urlOfPage: String) {
        synchronized(this) {
            // The page number is the text after the last '#', so "doc.pdf#12" gives 12; a
            // non-numeric tail throws NumberFormatException before anything is stored.
            val pageId = urlOfPage.split("#").last().toInt()
            pageNumbers[position] = pageId
            pageIds[position] = urlOfPage
        pageStates[position] = PageLoadState.READY
    }
    }

    override fun markError(position: Int, error: ReaderError?) {
        synchronized(this) {
        readerError = error
        pageStates[position] = PageLoadState.ERROR
    }
    }

    /**
     * A position that was never marked counts as idle.
     */
    override fun isIdle(position: Int) = !pageStates.containsKey(position) || pageStates[position] == PageLoadState.IDLE

    override fun isReady(position: Int) = pageStates.containsKey(position) && pageStates[position] == PageLoadState.READY

    override fun isError(position: Int) = pageStates.containsKey(position) && pageStates[position] == PageLoadState.ERROR

    override fun addCallback(position: Int, callback: PageCallback) {
        synchronized(this) {
            // The queue is created on first use, and later callbacks join it in arrival order.
            if (!pendingCallbacks.containsKey(position)) {
                pendingCallbacks[position] = ConcurrentLinkedQueue()
            }
            pendingCallbacks[position]?.add(callback)
        }
    }

    /**
     * True when any stored page URL shares pageId's first segment, whatever its position or page
     * number.
     */
    override fun hasPendingPage(pageId: String) =
        pageIds.isNotEmpty() && pageIds.values.any { it.firstSegment() == pageId.firstSegment() }

    override fun clear() {
        synchronized(this) {
        pendingCallbacks.clear()
        pageIds.clear()
        pageStates.clear()
        readerError = null
    }
    }

}
