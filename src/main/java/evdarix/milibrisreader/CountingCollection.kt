package evdarix.milibrisreader

/**
 * A collection that may hold an element several times and can list its distinct elements.
 */
interface CountingCollection<E> : Collection<E> {
    /** Each element once. */
    fun distinctElements(): Set<E>
}
