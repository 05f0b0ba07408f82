package evdarix.milibrisreader

/**
 * Invokes [action] on [collector] with [cause]. If the action throws an exception
 * other than [cause], [cause] is attached to it as a suppressed exception.
 */
suspend fun invokeCatching(collector: ValueCollector, action: ResponseProcessCoroutine, cause: Throwable?) {
    try {
        action(collector, cause)
    } catch (e: Throwable) {
        // The identity check is needed because an exception cannot be added as suppressed to
        // itself.
        if (cause != null && cause !== e) Preconditions2.addSuppressed(e, cause)
        throw e
    }

}

fun <T> ElementSet<T>.removeAllOf(elements: Collection<T>): Boolean {
    // Duplicates are collapsed first, so each distinct element is tried only once.
    val source: Collection<T> = if (elements is CountingCollection) elements.distinctElements() else elements

    var modified = false
    // Iterate over the receiver when the other collection is a larger set
    if (source is Set<*> && source.size > this.size) {
        val iterator = this.iterator()
        while (iterator.hasNext()) {
            if (source.contains(iterator.next())) {
                iterator.remove()
                modified = true
            }
        }
        return modified
    }
    for (e in source) {
        // The non-short-circuit `or` makes remove run for every element even after a removal has
        // happened.
        modified = modified or this.remove(e)
    }
    return modified
}
