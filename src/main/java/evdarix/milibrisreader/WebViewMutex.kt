package evdarix.milibrisreader

import io.fenmelio.appconsent.tracer.Tracer
import java.util.concurrent.atomic.AtomicBoolean

/** Lets one JavaScript action run at a time in the consent WebView. */
class WebViewMutex {
    private val running = AtomicBoolean(false)

    /** Runs [block] unless an action is running: null then, else true once it ran and false if it threw. */
    fun runCatching(actionName: String, block: () -> Unit): Boolean? {
        if (!running.compareAndSet(false, true)) return null
        return try {
            block()
            true
        } catch (t: Throwable) {
            Tracer.e("WebViewEngineImpl", "$actionName failed", t)
            false
        } finally {
            running.set(false)
        }
    }

    /** Frees the lock, so an action still marked running no longer blocks the next. */
    fun reset() {
        running.set(false)
    }
}
