package evdarix.milibrisreader

import java.util.concurrent.ConcurrentHashMap

/**
 * Creates the thread-safe maps subscribers are kept in.
 */
object MapFactory {
    @JvmStatic
    fun <K : Any, V : Any> create(): ConcurrentHashMap<K, V> = ConcurrentHashMap()
}
