package evdarix.milibrisreader

/** A value kept in a data store; [contents] gives what was stored. */
interface StoredData {
    fun contents(): Any?
}
