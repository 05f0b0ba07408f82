/*
 * Provides first and firstOrNull for flows, which stop collecting after the first element by
 * throwing a FlowAbortedException tagged with their own collector. It also provides a
 * compare-and-set retry helper for AtomicStateHolder fields.
 */
package evdarix.milibrisreader

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/** Marks a result that no element has set yet. */
private val NO_VALUE = Any()

internal suspend fun <T> Flow<T>.first(): T {
    var result: Any? = NO_VALUE
    val collector = object : FlowCollector<T> {
        override suspend fun emit(value: T) {
            result = value
            // Throwing stops the upstream after one element. Tagging the exception with this
            // collector lets only this call swallow it.
            throw FlowAbortedException(this)
        }
    }
    try {
        collect(collector)
    } catch (e: FlowAbortedException) {
        // An abort owned by another collector, such as a nested first, is rethrown.
        if (e.owner !== collector) throw e
    }
    // NO_VALUE is used instead of null so that an empty flow can be told apart from a flow whose
    // first element is null.
    if (result === NO_VALUE) throw NoSuchElementException("Expected at least one element")
    @Suppress("UNCHECKED_CAST")
    return result as T
}

internal suspend fun <T> Flow<T>.firstOrNull(): T? {
    var result: T? = null
    val collector = object : FlowCollector<T> {
        override suspend fun emit(value: T) {
            result = value
            throw FlowAbortedException(this)
        }
    }
    try {
        collect(collector)
    } catch (e: FlowAbortedException) {
        if (e.owner !== collector) throw e
    }
    return result
}

/**
 * Retries the compare-and-set as long as the field still holds [expect];
 * returns false as soon as another value is found.
 */
internal fun AtomicReferenceFieldUpdater<AtomicStateHolder, Any?>.compareAndSetLoop(
    receiver: AtomicStateHolder,
    expect: Any?,
    update: Any?
): Boolean {
    do {
        if (compareAndSet(receiver, expect, update)) return true
    } while (get(receiver) === expect)
    return false
}
