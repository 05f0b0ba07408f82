package evdarix.milibrisreader

import kotlinx.coroutines.Deferred

/** Holds a value still being computed; no file creates one. */
interface DeferredHolder {
    val deferred: Deferred<Any?>
}
