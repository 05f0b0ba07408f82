package evdarix.milibrisreader

/**
 * Shared state entries.
 */
object StateEntries {
    @JvmField
    val EMPTY = StateEntry(null, null)
}
