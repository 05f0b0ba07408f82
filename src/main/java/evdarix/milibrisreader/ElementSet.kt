package evdarix.milibrisreader

/**
 * A mutable collection of distinct elements.
 */
interface ElementSet<E> : MutableCollection<E>
