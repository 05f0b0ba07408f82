/*
 * Runs one of two tasks, chosen by kind, with both arguments cast to match: 0 performs a URL
 * request on the IO dispatcher, and any other value emits a StateEntry.
 */
package evdarix.milibrisreader

import java.net.URL

internal class UrlFetchCoroutine(
    private val kind: Int,
    private val firstArg: Any?,
    private val secondArg: Any?,
) {

    suspend fun run(): Any? {
        return if (kind != 0) {
            val collector = firstArg as ValueCollector
            val values = secondArg as Array<StateEntry>
            // Emit the first entry that differs from the empty one, or the empty one itself
            val fallback = StateEntries.EMPTY
            var found: StateEntry? = null
            // A linear scan; an empty array, or one holding only EMPTY, emits EMPTY.
            for (it in values) {
                if (it != fallback) {
                    found = it
                    break
                }
            }
            collector.emit(found ?: fallback)
            Unit
        } else {
            val url = firstArg as URL
            val ss = secondArg as Array<String>
            ScopeLaunchers.withContext(IoDispatcher.INSTANCE, UrlRequestTask(url, ss, null, 14))
        }
    }
}
