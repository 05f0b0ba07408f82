package evdarix.milibrisreader

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Starts fire-and-forget background work for callers written in Java.
 */
object Coroutines {
    /** Launches [block] on the IO dispatcher without waiting for it. */
    @JvmStatic
    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
    fun execute(block: suspend CoroutineScope.() -> Unit) {
        GlobalScope.launch(Dispatchers.IO, block = block)
    }
}
